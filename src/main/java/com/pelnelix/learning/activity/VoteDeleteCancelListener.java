/*
 * Cancel handler for the vote delete dialog; removeDialog drops the stored dialog, so the next
 * showDialog for that id builds it again from scratch.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteDeleteCancelListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteDeleteCancelListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Removes dialog 100002 without calling deleteVote, so nothing is deleted.
        activity.removeDialog(100002);
    }
}
