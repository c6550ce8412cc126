/*
 * Background thread that schedules message 0 on the activity's handler one second later and then
 * ends at once.
 */
package com.pelnelix.learning.activity;

final class WelcomeDelayThread extends Thread {

    final WelcomeActivity activity;

    WelcomeDelayThread(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public final void run() {
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
    }
}
