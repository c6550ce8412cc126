package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteRetryCancelListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteRetryCancelListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Removes dialog 100002 without calling loadVote, so no retry happens.
        activity.removeDialog(100002);
    }
}
