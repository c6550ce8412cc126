/*
 * Opening a survey: the clicked row's Survey is taken from surveyAdapter and handed to
 * SurveyMngrActivity as an intent extra.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.entity.Survey;

final class SurveyListItemClickListener implements AdapterView.OnItemClickListener {

	final SurveyListActivity activity;
	
	SurveyListItemClickListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Survey survey = (Survey) activity.surveyAdapter.getItem(position);
		Intent	intent = new Intent(activity, SurveyMngrActivity.class);
		// The Survey object travels inside the intent, so the receiving activity must read it back
		// under this same key.
		intent.putExtra("com.mxiang.learning.intent.extra.SURVEY", survey);
		activity.startActivity(intent);
	}

}
