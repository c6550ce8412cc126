/*
 * Dialog button handler on the zone screen that dismisses its own dialog and leaves all activity
 * state untouched.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class ZoneDismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final ZoneActivity activity;

    ZoneDismissDialogListener(ZoneActivity zoneactivity) {
        activity = zoneactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
