/*
 * Commit handler for the vote dialog: voteId is read from the activity when the button is pressed,
 * not at construction, so a later change to it is used.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteCommitDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteCommitDialogListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Calls commitVote with the current voteId before removing dialog 100001.
        VoteActivity.commitVote(activity, activity.voteId);
        activity.removeDialog(100001);
    }
}
