/*
 * Dialog button handler that removes managed dialog 100001, so the next showDialog call builds it
 * again from scratch.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteCancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteCancelDialogListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.removeDialog(100001);
    }
}
