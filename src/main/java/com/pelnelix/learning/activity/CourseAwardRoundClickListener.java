/*
 * Handles a tap in the award round list: the tapped position picks a round from the activity's
 * round adapter and the awards are reloaded for it.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseAwardRoundClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseAwardActivity activity;

    CourseAwardRoundClickListener(CourseAwardActivity courseaward) {
        activity = courseaward;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Stores the clicked round adapter entry as roundId, then calls loadAwards.
        activity.roundId = activity.roundAdapter.getRound(i);
        // loadAwards runs only after roundId is set, so it reads the new round.
        activity.loadAwards();
    }
}
