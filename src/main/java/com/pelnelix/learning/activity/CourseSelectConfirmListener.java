package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseSelectConfirmListener implements DialogInterface.OnClickListener {

  final CourseSelectActivity activity;

  CourseSelectConfirmListener(CourseSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Confirming deletes the selected course; this handler does not dismiss the dialog itself.
    activity.deletePendingCourse();
  }
}
