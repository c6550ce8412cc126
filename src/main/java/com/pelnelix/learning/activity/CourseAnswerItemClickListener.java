/*
 * Opens managed dialog 10000 through showDialog whenever any row of the course answer list is
 * tapped, whatever position was clicked.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseAnswerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseAnswerActivity activity;

    CourseAnswerItemClickListener(CourseAnswerActivity courseanswer) {
        activity = courseanswer;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.showDialog(10000);
    }
}
