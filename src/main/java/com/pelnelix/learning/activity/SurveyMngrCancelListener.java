/*
 * Dialog button handler that removes SurveyMngrActivity's dialog 10001, so that showDialog will
 * build it again next time.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class SurveyMngrCancelListener implements DialogInterface.OnClickListener {

	final SurveyMngrActivity activity;
	
	SurveyMngrCancelListener(SurveyMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(10001);
	}

}
