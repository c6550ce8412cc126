package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class CourseAnswerOkListener implements android.content.DialogInterface.OnClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerOkListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Closes the dialog and starts nothing further.
        dialoginterface.dismiss();
    }
}
