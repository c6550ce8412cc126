/*
 * Dialog button handler for the course answer screen that only closes the dialog it belongs to and
 * changes no activity state.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerCancelListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerCancelListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
