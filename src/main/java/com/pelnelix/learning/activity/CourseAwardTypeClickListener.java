package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseAwardTypeClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseAwardActivity activity;

    CourseAwardTypeClickListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Stores the clicked round adapter entry as groupType, then calls initTitleBar.
        activity.groupType = activity.roundAdapter.getRound(i);
        activity.initTitleBar();
    }
}
