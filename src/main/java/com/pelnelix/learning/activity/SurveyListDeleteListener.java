/*
 * Delete confirmation for the survey list: it removes dialog 10001 first. The survey is then
 * looked up by the position the long-click listener saved, and deleted by its id.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.pelnelix.learning.entity.Survey;

/**
 * Deletes the survey at removePosition.
 */
final class SurveyListDeleteListener implements DialogInterface.OnClickListener {

	final SurveyListActivity activity;
	
	SurveyListDeleteListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(10001);
		Survey survey = (Survey) activity.surveyAdapter.getItem(activity.removePosition);
		// A null item at that position means no delete call is made.
		if (survey != null) {
			SurveyListActivity.deleteSurvey(activity, survey.getId());
		}
	}

}
