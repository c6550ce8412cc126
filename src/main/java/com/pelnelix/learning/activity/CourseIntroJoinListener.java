package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.course.StudentCreate;
import com.pelnelix.util.PrefsStore;

final class CourseIntroJoinListener implements DialogInterface.OnClickListener {

  final CourseIntroActivity activity;

  CourseIntroJoinListener(CourseIntroActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Confirming joins the private course with the stored account, as an open course joins at once.
    dialog.dismiss();
    activity.executeTask(new StudentCreate(PrefsStore.getInstance().getString("user_account")), activity);
  }
}
