/*
 * Caches one exam item row's views for reuse when the row is recycled; answerWatcher is the
 * watcher now attached to answerEdit.
 */
package com.pelnelix.learning.adapter;

import android.widget.EditText;
import android.widget.TextView;

final class ExamItemHolder {

	TextView numView;
	
	TextView titleView;
	
	EditText answerEdit;
	
	TextView typeView;
	
	TextView statView;
	
	TextView deleteView;
	
	AnswerTextWatcher answerWatcher;
	
	final ExamMngrAdapter adapter;
	
	ExamItemHolder(ExamMngrAdapter adapter) {
		this.adapter = adapter;
	}
}
