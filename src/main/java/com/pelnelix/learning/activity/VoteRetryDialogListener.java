package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteRetryDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteRetryDialogListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Removes dialog 100002 first, then calls loadVote with the current voteId.
        activity.removeDialog(100002);
        activity.loadVote(activity.voteId);
    }
}
