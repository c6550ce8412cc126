/*
 * Remembers a row position from the paper list and, on click, passes it to the activity's
 * openExamStudents.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class ExamListStatListener implements android.view.View.OnClickListener {

	private final int index;
	
	final ExamListAdapter adapter;
	
	ExamListStatListener(ExamListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.openExamStudents(index);
	}
}
