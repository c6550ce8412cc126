/*
 * Dialog button handler on the answer screen that only dismisses the dialog, whatever button was
 * pressed, and does nothing else.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class LearningAnswerDismissListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  LearningAnswerDismissListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {

    dialog.dismiss();
  }

}
