/*
 * Handles a click for one CourseTask by asking the owning VoteAddAdapter's activity to open that
 * task's statistics.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.CourseTask;

final class VoteStatListener implements android.view.View.OnClickListener {

	/**
	 * Final and set once, so this listener always opens the same task.
	 */
	private final CourseTask item;
	
	final VoteAddAdapter adapter;
	
	VoteStatListener(VoteAddAdapter adapter, CourseTask item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.openStatistics(item);
	}
}
