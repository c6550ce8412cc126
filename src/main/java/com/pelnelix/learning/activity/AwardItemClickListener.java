/*
 * Clicking any row of the award list asks the activity to show its managed dialog with id 10000,
 * whatever the clicked position or row id.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class AwardItemClickListener implements AdapterView.OnItemClickListener {

	final LearningAwardActivity activity;
	
	AwardItemClickListener(LearningAwardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDialog(10000);
	}

}
