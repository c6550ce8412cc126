/*
 * Flips a paper's open state when its toggle is tapped, repainting the row's toggle and updating
 * the Paper before reporting the new state and paper id to the activity.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.Paper;

final class ExamListToggleListener implements android.view.View.OnClickListener {

	private final Paper item;
	
	private final ExamListHolder holder;
	
	final ExamListAdapter adapter;
	
	ExamListToggleListener(ExamListAdapter adapter, Paper item, ExamListHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		// Example: an opened paper gets ic_btn_off, setOpened(false) and updateExamState(false,
		// id).
		boolean enabled = item.isOpened();
		if (enabled) {
			holder.toggleView.setBackgroundResource(R.drawable.ic_btn_off);
			item.setOpened(false);
			adapter.activity.updateExamState(false, item.getId());
		} else {
			holder.toggleView.setBackgroundResource(R.drawable.ic_btn_on);
			item.setOpened(true);
			adapter.activity.updateExamState(true, item.getId());
		}
	}
}
