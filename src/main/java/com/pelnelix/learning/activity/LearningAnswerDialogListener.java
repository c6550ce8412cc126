/*
 * Swaps dialogs in a single click: it dismisses the current dialog first, then asks the activity
 * to show its managed dialog 20001.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class LearningAnswerDialogListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  LearningAnswerDialogListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {

    dialog.dismiss();

    activity.showDialog(20001);
  }

}
