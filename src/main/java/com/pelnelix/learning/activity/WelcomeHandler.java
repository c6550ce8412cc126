package com.pelnelix.learning.activity;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public final void handleMessage(Message message) {
        // Only message 0, the one WelcomeDelayThread sends, checks the version. Other codes are
        // ignored.
        switch (message.what) {
            case 0:
                WelcomeActivity.checkVersion(activity);
                break;

            default:
                break;
        }
    }
}
