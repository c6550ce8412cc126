/*
 * Holds one exam question and, when its stat view is clicked, passes that question to the
 * activity's openExamStat.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.PaperItem;

final class ExamStatListener implements android.view.View.OnClickListener {

	private final PaperItem item;
	
	final ExamMngrAdapter adapter;
	
	ExamStatListener(ExamMngrAdapter adapter, PaperItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.openExamStat(item);
	}
}
