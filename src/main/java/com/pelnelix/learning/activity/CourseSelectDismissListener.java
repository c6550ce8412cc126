/*
 * Cancel-style handler for the course selection screen's dialog: it only dismisses the dialog and
 * does not touch the activity.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseSelectDismissListener implements DialogInterface.OnClickListener {

  final CourseSelectActivity activity;

  CourseSelectDismissListener(CourseSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
