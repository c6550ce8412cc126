/*
 * Tapping a student on the award screen records that student as the one being awarded and then
 * opens the award dialog.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseAwardItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseAwardActivity activity;


    CourseAwardItemClickListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // selectedMember and currentMember are both set from the same position before
        // showAwardDialog runs.
        activity.selectedMember = i;
        // getItemAt takes the click position, so studentAdapter must hold the list currently on
        // screen.
        activity.currentMember = activity.studentAdapter.getItemAt(i);
        CourseAwardActivity.showAwardDialog(activity);
    }
}
