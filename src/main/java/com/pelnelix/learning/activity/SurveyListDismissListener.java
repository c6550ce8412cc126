/*
 * Dialog button handler for SurveyListActivity that dismisses its own dialog; no survey list state
 * is read or changed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Closes the create dialog without creating a survey.
 */
final class SurveyListDismissListener implements DialogInterface.OnClickListener {

	final SurveyListActivity activity;
	
	SurveyListDismissListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
