/*
 * Opens GroupDetailActivity for the team captured when the tile was bound, passing that Team
 * object along in the intent.
 */
package com.pelnelix.learning.adapter;

import android.content.Intent;
import android.view.View;

import com.pelnelix.learning.activity.GroupDetailActivity;
import com.pelnelix.learning.entity.Team;

/**
 * 
 *
 * Intent to GroupDetailActivity,with the selected Team item
 *
 */
final class GroupItemClickListener implements View.OnClickListener{

	private final Team team;

	final GroupManageAdapter adapter;

	GroupItemClickListener(GroupManageAdapter adapter, final Team team){
		this.adapter = adapter;
		this.team = team;
	}

	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(adapter.activity, GroupDetailActivity.class);

		// The receiving screen must read the extra under this exact key. Team has to be
		// Serializable or Parcelable for putExtra to accept it.
		intent.putExtra("com.mxiang.learning.intent.extra.TEAM", team);

		adapter.activity.startActivity(intent);
	}
}
