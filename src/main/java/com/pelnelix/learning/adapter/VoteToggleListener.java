/*
 * Flips a vote's open state on tap: it updates the CourseTask, repaints the row's switch, then
 * reports the new state and task id to the activity's setVoteEnabled.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.CourseTask;

final class VoteToggleListener implements android.view.View.OnClickListener {

	private final CourseTask item;
	
	private final VoteItemHolder holder;
	
	final VoteAddAdapter adapter;
	
	VoteToggleListener(VoteAddAdapter adapter, CourseTask item, VoteItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		// Example: a closed task becomes opened, shows ic_btn_on and sends setVoteEnabled(true,
		// taskId).
		boolean enabled = item.isOpened();
		if (enabled) {
			item.setOpened(false);
			holder.switchView.setBackgroundResource(R.drawable.ic_btn_off);
			adapter.activity.setVoteEnabled(false, item.getTaskId());
		} else {
			item.setOpened(true);
			holder.switchView.setBackgroundResource(R.drawable.ic_btn_on);
			adapter.activity.setVoteEnabled(true, item.getTaskId());
		}
	}
}
