package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.User;

final class LearningAnswerSubmitListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  private final User user;

  /**
   * user and position are fixed at construction, so each dialog needs its own listener.
   */
  private final int position;

  LearningAnswerSubmitListener(LearningAnswerActivity activity, User user, int position) {
    this.activity = activity;
    this.user = user;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {

    dialog.dismiss();

    // Submits only in the manager or teacher role; the dialog is closed either way.
    if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
      activity.awardAnswer(user.getId(), position);
    }

  }

}
