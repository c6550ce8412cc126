/*
 * Dialog button handler that closes its own dialog and then opens managed dialog 10002, the second
 * branch alongside the 10001 path.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerSecondaryListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerSecondaryListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.showDialog(10002);
    }
}
