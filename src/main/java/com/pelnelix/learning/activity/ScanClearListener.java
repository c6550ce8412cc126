package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Empties the code field, restarts the preview, then closes the dialog.
 */
final class ScanClearListener implements DialogInterface.OnClickListener {

	final ScanActivity activity;
	
	ScanClearListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.codeEdit.setText("");
		activity.restartPreview();
		dialog.dismiss();
	}

}
