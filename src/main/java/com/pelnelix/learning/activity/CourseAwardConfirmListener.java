package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAwardConfirmListener implements android.content.DialogInterface.OnClickListener {

    final CourseAwardActivity activity;

    CourseAwardConfirmListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // awardMembers runs before the dismiss, so the dialog is still showing while it runs.
        CourseAwardActivity.awardMembers(activity);
        dialoginterface.dismiss();
    }
}
