/*
 * Removes one team tile at the position captured at bind time and refreshes the grid. It then asks
 * GroupManageActivity to delete that team by its id.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.pelnelix.learning.entity.Team;

/**
 * 
 *
 * Event handler for Team item delete
 * 
 */
final class GroupRemoveClickListener implements View.OnClickListener{
	
	private final Team team;
	private final int position;

	final GroupManageAdapter adapter;

	GroupRemoveClickListener(GroupManageAdapter adapter, int position, final Team team){
		this.adapter = adapter;
		this.position =position;
		this.team = team;
	}
	@Override
	public void onClick(View view) {
		adapter.removeAt(position);
		adapter.notifyDataSetChanged();
		adapter.activity.deleteTeam(team.getId());
	}

}
