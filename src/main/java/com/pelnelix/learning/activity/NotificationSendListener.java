/*
 * Dialog button handler that hands the sending to NotificationActivity's static sendNotification
 * with the held activity; which button was pressed is not read.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Sends the notice first and then closes the dialog.
 */
final class NotificationSendListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationSendListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NotificationActivity.sendNotification(activity);
		dialog.dismiss();
	}

}
