/*
 * Handles "Later" by cancelling the prompt, which fires any cancel listener set on it, and then
 * dismissing it.
 */
package com.pelnelix.update;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    private final AppUpdater updater;

    UpdateLaterListener(AppUpdater updater) {
        this.updater = updater;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
