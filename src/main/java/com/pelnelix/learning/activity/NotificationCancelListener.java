/*
 * Dialog button handler for NotificationActivity that dismisses its dialog on any button and
 * leaves the activity's receiver selection unchanged.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class NotificationCancelListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationCancelListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
