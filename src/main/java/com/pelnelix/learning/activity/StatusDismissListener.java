/*
 * Dialog button handler for StatusActivity that only dismisses its dialog, for any button pressed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class StatusDismissListener implements DialogInterface.OnClickListener {

	final StatusActivity activity;
	
	StatusDismissListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
