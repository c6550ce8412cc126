package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Restarts scanning before closing the dialog.
 */
final class ScanConfirmListener implements DialogInterface.OnClickListener {

	final ScanActivity activity;
	
	ScanConfirmListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.restartScan();
		dialog.dismiss();
	}

}
