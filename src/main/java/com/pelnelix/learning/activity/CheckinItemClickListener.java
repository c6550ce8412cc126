/*
 * Connects taps on the check-in activity's list to its adapter. The click position is used
 * directly as the adapter index, so list rows and adapter items must stay in the same order.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class CheckinItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CheckinMngrActivity activity;

    CheckinItemClickListener(CheckinMngrActivity checkinmngractivity) {
        activity = checkinmngractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Toggles the clicked row in the adapter, then redraws the grid.
        activity.adapter.toggle(i);
        activity.adapter.notifyDataSetChanged();
    }
}
