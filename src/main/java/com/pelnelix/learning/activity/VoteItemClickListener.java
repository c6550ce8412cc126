/*
 * Handles a tap on a vote row. It stores the tapped CourseTask and its position on the activity,
 * then opens the voting dialog for an unfinished vote, or shows a tip and the statistics for a
 * finished one.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.CourseTask;

final class VoteItemClickListener implements AdapterView.OnItemClickListener {

    final VoteActivity activity;

    VoteItemClickListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        // Clicks are ignored unless AppManager reports isStudent.
        if (AppManager.getInstance().isStudent()) {
            activity.vote = (CourseTask) activity.adapter.getItem(position);
            activity.position = position;
            if (!activity.vote.isDone()) {
                // Removing before showing forces dialog 100001 to be recreated, so it is built for
                // the vote just stored rather than reused.
                activity.removeDialog(100001);
                activity.showDialog(100001);
            } else {
                activity.showToast(activity.getString(R.string.vote_add_layout_done_tips));
                activity.openStatistics(activity.vote);
            }
        }
    }
}
