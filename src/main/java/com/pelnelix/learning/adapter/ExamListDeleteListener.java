/*
 * Remembers the position of a row in the paper list; a click marks that position as selected in
 * the activity, then shows dialog 20001.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class ExamListDeleteListener implements android.view.View.OnClickListener {

	private final int index;
	
	final ExamListAdapter adapter;
	
	ExamListDeleteListener(ExamListAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.setSelectedPosition(index);
		adapter.activity.showDialog(20001);
	}
}
