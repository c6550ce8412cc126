/*
 * Dialog button handler for SurveyMngrActivity that only dismisses its dialog, whatever button was
 * pressed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class SurveyMngrDismissListener implements DialogInterface.OnClickListener {

	final SurveyMngrActivity activity;
	
	SurveyMngrDismissListener(SurveyMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
