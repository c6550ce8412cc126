package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Checks the student in with the current code, then closes the dialog.
 */
final class ScanConfirmListener implements DialogInterface.OnClickListener {

	final ScanActivity activity;
	
	ScanConfirmListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.confirmCheckin();
		dialog.dismiss();
	}

}
