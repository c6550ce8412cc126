/*
 * Caches the views of one survey question row for reuse; answerWatcher is the watcher currently
 * attached to answerEdit.
 */
package com.pelnelix.learning.adapter;

import android.widget.EditText;
import android.widget.TextView;

final class SurveyItemHolder {

	TextView numView;
	
	TextView titleView;
	
	EditText answerEdit;
	
	TextView answerText;
	
	TextView typeView;
	
	TextView statView;
	
	TextView deleteView;
	
	SurveyAnswerWatcher answerWatcher;
	
	final SurveyMngrAdapter adapter;
	
	SurveyItemHolder(SurveyMngrAdapter adapter) {
		this.adapter = adapter;
	}
}
