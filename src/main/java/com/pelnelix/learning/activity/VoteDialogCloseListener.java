/*
 * Dialog button handler that removes managed dialog 100000, so a later showDialog call recreates
 * it instead of reusing it.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class VoteDialogCloseListener implements android.content.DialogInterface.OnClickListener {

    final VoteActivity activity;

    VoteDialogCloseListener(VoteActivity voteactivity) {
        activity = voteactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.removeDialog(100000);
    }
}
