/*
 * Holds one survey question; a click stores its id in the activity through setItemId, then shows
 * dialog 10001.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.QuizItem;

final class SurveyDeleteListener implements android.view.View.OnClickListener {

	private final QuizItem item;
	
	final SurveyMngrAdapter adapter;
	
	SurveyDeleteListener(SurveyMngrAdapter adapter, QuizItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.setItemId(item.getId());
		adapter.activity.showDialog(10001);
	}
}
