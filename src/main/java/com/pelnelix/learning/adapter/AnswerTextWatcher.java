/*
 * Records what is typed into one exam row's answer box: each edit stores the box's full text in
 * the adapter's shared answers map under the row item's id.
 */
package com.pelnelix.learning.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelix.learning.entity.PaperItem;

final class AnswerTextWatcher implements TextWatcher {

	private final PaperItem item;
	
	final ExamMngrAdapter adapter;
	
	AnswerTextWatcher(ExamMngrAdapter adapter, PaperItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void afterTextChanged(Editable text) {
		// Overwrites any earlier entry for this id.
		adapter.answers.put(item.getId(), text.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int before, int count) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}
}
