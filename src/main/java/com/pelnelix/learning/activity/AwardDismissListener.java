/*
 * Dialog button handler for LearningAwardActivity; any button only dismisses its dialog, and no
 * state of the award activity is touched.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class AwardDismissListener implements DialogInterface.OnClickListener {

	final LearningAwardActivity activity;
	
	AwardDismissListener(LearningAwardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
