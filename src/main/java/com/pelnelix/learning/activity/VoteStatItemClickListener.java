/*
 * Row click listener for the vote statistics list. onItemClick has an empty body, so tapping a row
 * changes nothing.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class VoteStatItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final VoteStatActivity activity;

    VoteStatItemClickListener(VoteStatActivity votestatactivity) {
        activity = votestatactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
    }
}
