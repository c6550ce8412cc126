package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.PaperItem;

/**
 * Bound to the delete view. A click passes this item's id to the activity's deleteExamItem.
 */
final class ExamDeleteListener implements android.view.View.OnClickListener {

	private final PaperItem item;
	
	final ExamMngrAdapter adapter;
	
	ExamDeleteListener(ExamMngrAdapter adapter, PaperItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.deleteExamItem(item.getId());
	}
}
