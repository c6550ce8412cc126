/*
 * Cancel button of an answer-screen dialog: it only dismisses the dialog and leaves the activity
 * untouched, whatever button was pressed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class LearningAnswerCancelListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  LearningAnswerCancelListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {

    dialog.dismiss();
  }

}
