/*
 * Selecting a group row on the award screen fills the student list with that group's members and
 * redraws it.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class CourseAwardClassClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseAwardActivity activity;

    CourseAwardClassClickListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The clicked group index is kept in selectedGroup before its students are shown.
        activity.selectedGroup = i;
        // getTeamAt takes the same click position, so group rows and groupAdapter entries must
        // line up.
        ArrayList arraylist = activity.groupAdapter.getTeamAt(i).getMembers();
        activity.studentAdapter.setItems(arraylist);
        activity.studentAdapter.notifyDataSetChanged();
    }
}
