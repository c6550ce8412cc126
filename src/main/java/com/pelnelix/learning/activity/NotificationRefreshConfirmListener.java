package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Rebuilds the title bar before closing the confirmation dialog.
 */
final class NotificationRefreshConfirmListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	NotificationRefreshConfirmListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.initTitleBar();
		dialog.dismiss();
	}

}
