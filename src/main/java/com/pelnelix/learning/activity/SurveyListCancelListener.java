/*
 * Dialog button handler that removes dialog 10001 instead of just dismissing it, so a later
 * showDialog builds it afresh.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class SurveyListCancelListener implements DialogInterface.OnClickListener {

	final SurveyListActivity activity;
	
	SurveyListCancelListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(10001);
	}

}
