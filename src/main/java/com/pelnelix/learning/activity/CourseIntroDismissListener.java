package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseIntroDismissListener implements DialogInterface.OnClickListener {

  final CourseIntroActivity activity;

  CourseIntroDismissListener(CourseIntroActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only closes the dialog; the stored activity is not used here.
    dialog.dismiss();
  }
}
