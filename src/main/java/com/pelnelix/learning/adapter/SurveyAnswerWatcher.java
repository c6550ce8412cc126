/*
 * Stores what is typed into one survey row's answer box in the adapter's shared answers map, keyed
 * by that row's QuizItem id.
 */
package com.pelnelix.learning.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelix.learning.entity.QuizItem;

final class SurveyAnswerWatcher implements TextWatcher {

	private final QuizItem item;
	
	final SurveyMngrAdapter adapter;
	
	SurveyAnswerWatcher(SurveyMngrAdapter adapter, QuizItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void afterTextChanged(Editable text) {
		// Each edit overwrites the earlier entry with the box's full text.
		adapter.answers.put(item.getId(), text.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int before, int count) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}
}
