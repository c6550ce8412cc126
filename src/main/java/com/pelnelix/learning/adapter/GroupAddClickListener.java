package com.pelnelix.learning.adapter;

import android.view.View;

/**
 * 
 *
 * Event handler for the ADD item of GroupManageAdapter
 *
 */
final class GroupAddClickListener implements View.OnClickListener{
	
	final GroupManageAdapter adapter;
	
	GroupAddClickListener(GroupManageAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Asks for one new team. The tile is added when the result arrives.
		adapter.activity.createTeam();
	}
}
