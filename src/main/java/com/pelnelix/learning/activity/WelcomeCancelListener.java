/*
 * Handles cancellation of a welcome-screen dialog, which Android reports for a back press, an
 * outside touch or an explicit cancel() call rather than for a button click.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class WelcomeCancelListener implements android.content.DialogInterface.OnCancelListener {

    final WelcomeActivity activity;

    WelcomeCancelListener(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        // Cancelling the dialog calls startLogin on the activity.
        activity.startLogin();
    }
}
