package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.QuizItem;

/**
 * Bound to the stat view. A click hands this item to the activity's showItemStat.
 */
final class SurveyStatListener implements android.view.View.OnClickListener {

	private final QuizItem item;
	
	final SurveyMngrAdapter adapter;
	
	SurveyStatListener(SurveyMngrAdapter adapter, QuizItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.showItemStat(item);
	}
}
