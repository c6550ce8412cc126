package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.AppManager;

final class LearningAnswerShowDialogListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  LearningAnswerShowDialogListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {

    dialog.dismiss();

    // Dialog 20001 reopens only in the manager or teacher role. Otherwise the dialog just closes.
    if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
      activity.removeDialog(20001);
      activity.showDialog(20001);
    }

  }

}
