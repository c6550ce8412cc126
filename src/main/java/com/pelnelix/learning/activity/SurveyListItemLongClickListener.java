/*
 * Long press handler for the survey list that saves the pressed position into removePosition
 * before showing dialog 10001.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the pressed position for the delete listener.
 */
final class SurveyListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final SurveyListActivity activity;
	
	SurveyListItemLongClickListener(SurveyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.removePosition = position;
		activity.showDialog(10001);
		// Returning true consumes the long press, so the item click does not also open the survey.
		return true;
	}

}
