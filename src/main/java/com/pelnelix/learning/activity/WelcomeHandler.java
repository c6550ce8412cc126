package com.pelnelix.learning.activity;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public final void handleMessage(Message message) {
        // Only message 0, the one WelcomeDelayThread sends, calls access$000. Other codes are
        // ignored.
        switch (message.what) {
            case 0:
                WelcomeActivity.access$000(activity);
                break;

            default:
                break;
        }
    }
}
