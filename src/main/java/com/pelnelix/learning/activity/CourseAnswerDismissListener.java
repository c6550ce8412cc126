/*
 * Dialog button handler for the course answer screen; a click just dismisses the dialog passed in
 * and does nothing else.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerDismissListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerDismissListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
