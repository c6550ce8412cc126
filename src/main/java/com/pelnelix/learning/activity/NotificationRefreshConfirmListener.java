/*
 * Dialog button handler for NotificationActivity that behaves the same for every button, since the
 * which argument is never consulted.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Updates the receiver text before closing the dialog.
 */
final class NotificationRefreshConfirmListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationRefreshConfirmListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.updateReceiverText();
		dialog.dismiss();
	}

}
