package com.pelnelix.learning.activity;

import com.pelnelix.learning.AppManager;

final class ChatHomePollRunnable implements Runnable {

    final ChatHomeActivity activity;

    ChatHomePollRunnable(ChatHomeActivity chathomeactivity) {
        activity = chathomeactivity;
    }

    // Polls again every 5 seconds while polling is allowed and auto refresh is on
    public final void run() {
        // When either check fails, nothing is posted again. Polling then stops until
        // refreshRunnable is posted anew.
        if (AppManager.getInstance().isPollingEnabled() && activity.autoRefresh) {
            ChatHomeActivity.requestUnreadMessages(activity);
            activity.refreshHandler.postDelayed(activity.refreshRunnable, 5000L);
        }
    }
}
