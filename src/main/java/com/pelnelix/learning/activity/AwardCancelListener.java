/*
 * Dialog button handler for LearningAwardActivity that closes the dialog it belongs to, whichever
 * button was pressed, and changes no activity state.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class AwardCancelListener implements DialogInterface.OnClickListener {

	final LearningAwardActivity activity;
	
	AwardCancelListener(LearningAwardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
