package com.pelnelix.learning.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelnelix.learning.entity.CourseTask;

/**
 * Bound to the delete view. A click puts the task id under "vote_id" and the row under "position"
 * and shows dialog 100002 with that bundle.
 */
final class VoteDeleteListener implements android.view.View.OnClickListener {

	private final CourseTask item;
	
	final VoteAddAdapter adapter;
	
	VoteDeleteListener(VoteAddAdapter adapter, CourseTask item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putLong("vote_id", item.getTaskId());
		bundle.putInt("position", adapter.getItems().indexOf(item));
		adapter.activity.removeDialog(100002);
		adapter.activity.showDialog(100002, bundle);
	}
}
