package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Clears the notifications first and then closes the confirmation dialog.
 */
final class NotificationClearConfirmListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationClearConfirmListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.clearNotifications();
		dialog.dismiss();
	}

}
