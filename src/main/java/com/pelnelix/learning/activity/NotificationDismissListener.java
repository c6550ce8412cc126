/*
 * Dialog button handler for NotificationActivity; whichever button is pressed, it only dismisses
 * the dialog, with no selection change.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class NotificationDismissListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationDismissListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
