/*
 * Backs the team management grid, where real teams come first and a placeholder Team is kept last
 * as the ADD tile. addItem inserts new teams before that placeholder. getView treats any null
 * team, or one with id 0 or less, as the ADD tile and wires it to GroupAddClickListener. Real
 * tiles open team details through GroupItemClickListener. Only the last real team shows a remove
 * button, wired to GroupRemoveClickListener, which edits the list and asks the activity to delete
 * the team.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.GroupManageActivity;
import com.pelnelix.learning.entity.Team;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for GroupManageActivity
 *
 */
public final class GroupManageAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can call back into the activity.
	 */
	GroupManageActivity activity;

	private ArrayList items;

	private LayoutInflater inflater;

	public GroupManageAdapter(GroupManageActivity context) {
		this.activity = context;

		inflater = activity.getLayoutInflater();

		resetItems();
	}

	public void resetItems() {
		items = new ArrayList();
		// getView draws this entry as the ADD tile only while its id is 0 or less.
		items.add(new Team());// the end item of the gridview
	}
	
	public void removeAt(int idx){
		items.remove(idx);
	}
	
	public void addItem(Team rec){
		// Example: with [T1, ADD], getCount() - 1 is 1, so the new team lands at index 1 and ADD
		// moves to index 2.
		items.add(getCount() - 1, rec);
	}
	
	public Team getItemAt(int idx) {
		return (Team) items.get(idx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Team item = getItemAt(position);
		GroupManageViewHolder holder;
		if (convertView == null){
			holder = new GroupManageViewHolder(this);
			convertView = inflater
					.inflate(R.layout.my_course_state_group_gridview_item,
							null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.my_course_state_item_group_add);
			holder.numText = (TextView) convertView.findViewById(R.id.my_course_state_item_group_num);
			holder.nameText = (TextView) convertView.findViewById(R.id.my_course_state_item_group_name);
			holder.removeButton = (TextView) convertView
					.findViewById(R.id.my_course_state_item_group_remove);

			convertView.setTag(holder);
		}else {
			holder = (GroupManageViewHolder) convertView.getTag();
		}
		
		//only display the ADD button & listener when the item data is invalid(Team item = getItemAt(position)).
		if(item == null  || item.getId() <= 0){
			holder.avatar.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.GONE);
			holder.numText.setVisibility(View.GONE);
			
			holder.removeButton.setVisibility(View.GONE);
			// Clearing the remove listener matters because a recycled tile may still carry one
			// from a real team.
			holder.removeButton.setOnClickListener(null);
			convertView.setOnClickListener(new GroupAddClickListener(this));			
		}else{
			holder.avatar.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.numText.setVisibility(View.VISIBLE);

			// Only the last real team, just before the ADD tile, can be removed. With [T1, T2,
			// ADD], only T2 at index 1 shows the button.
			if(position == getCount()-2){
				holder.removeButton.setVisibility(View.VISIBLE);
			}else{
				holder.removeButton.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new GroupItemClickListener(this, item));
			// The listener captures this position, so it removes the intended entry only while the
			// list is unchanged since this bind.
			holder.removeButton.setOnClickListener(new GroupRemoveClickListener(this, position, item));

			holder.nameText.setText(item.getName());
			holder.numText.setText(String.valueOf(item.getMemberCount()));
		}
		return convertView;
	}
}
