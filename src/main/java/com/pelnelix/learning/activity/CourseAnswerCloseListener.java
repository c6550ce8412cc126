/*
 * Dialog button handler for the course answer screen that dismisses its own dialog and leaves the
 * activity's data untouched.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerCloseListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerCloseListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
