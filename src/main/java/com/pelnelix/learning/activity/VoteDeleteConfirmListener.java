/*
 * Confirm handler for the vote delete dialog, sharing dialog id 100002 with
 * VoteDeleteCancelListener; the vote deleted is whichever voteId the activity holds at click time.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteDeleteConfirmListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Removes dialog 100002 first, then calls deleteVote with the current voteId.
        activity.removeDialog(100002);
        activity.deleteVote(activity.voteId);
    }
}
