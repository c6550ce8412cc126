/*
 * Cancel button of the exam delete dialog: it calls removeDialog(20001) instead of dismiss, so
 * that managed dialog is built again when next shown.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class ExamListDeleteCancelListener implements DialogInterface.OnClickListener {

  final ExamListActivity activity;

  ExamListDeleteCancelListener(ExamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.removeDialog(20001);
  }
}
