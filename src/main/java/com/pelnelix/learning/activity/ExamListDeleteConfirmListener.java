/*
 * Confirm button of the exam delete dialog. It removes dialog 20001, then deletes the paper at the
 * position the long-click handler saved.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.entity.Paper;

final class ExamListDeleteConfirmListener implements DialogInterface.OnClickListener {

  final ExamListActivity activity;

  ExamListDeleteConfirmListener(ExamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    activity.removeDialog(20001);
    Paper paper = activity.examAdapter.getEntity(activity.selectedPosition);
    // When getEntity returns no paper for the stored position, nothing is deleted.
    if (paper != null) {
      activity.deleteExam(paper.getId());
    }
  }
}
