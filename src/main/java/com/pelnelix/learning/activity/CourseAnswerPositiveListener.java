/*
 * Dialog button handler that closes its own dialog and then opens managed dialog 10001, so one
 * course answer dialog leads into the next.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerPositiveListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerPositiveListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.showDialog(10001);
    }
}
