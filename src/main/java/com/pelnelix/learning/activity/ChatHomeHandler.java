/*
 * Handler that, for any incoming message, runs super.handleMessage and then posts the activity's
 * refreshRunnable on refreshHandler; it never reads the message's what or data.
 */
package com.pelnelix.learning.activity;

import android.os.Handler;
import android.os.Message;

final class ChatHomeHandler extends Handler {

    final ChatHomeActivity activity;

    ChatHomeHandler(ChatHomeActivity chathomeactivity) {
        activity = chathomeactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.refreshHandler.post(activity.refreshRunnable);
    }
}
