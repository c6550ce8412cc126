package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class ZoneOptionDialogListener implements android.content.DialogInterface.OnClickListener {

    final ZoneActivity activity;

    ZoneOptionDialogListener(ZoneActivity zoneactivity) {
        activity = zoneactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Item 0 calls showReplyInput with replyTarget and item 1 calls removeComment. Other indexes do
        // nothing.
        if (i == 0) {
            ZoneActivity.showReplyInput(activity, activity.replyTarget);
        } else if (i == 1) {
            ZoneActivity.removeComment(activity);
        }
    }
}
