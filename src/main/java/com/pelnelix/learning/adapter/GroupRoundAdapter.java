/*
 * Shows a list of round numbers as a grid of labels, each formatted through the
 * group_manage_layout_round_name string resource. Callers fill the list through the live reference
 * that getRounds returns. Every element must be an Integer, or getRoundAt throws
 * ClassCastException.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for the round grid of the group manage layout
 * 
 */
public final class GroupRoundAdapter extends BaseAdapter {

	private Activity activity;

	private ArrayList rounds;

	private LayoutInflater inflater;

	public GroupRoundAdapter(Activity context) {
		this.activity = context;

		inflater = activity.getLayoutInflater();

		 rounds = new ArrayList();
	}

	public Integer getRoundAt(int idx) {
		return (Integer)rounds.get(idx);
	}
	
	public ArrayList getRounds(){
		// Returns the live list, so after adding rounds callers need notifyDataSetChanged for the
		// grid to update.
		return rounds;
	}
	
	@Override
	public int getCount() {
		return rounds.size();
	}

	@Override
	public Object getItem(int position) {
		return getRoundAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GroupRoundViewHolder holder;
		if (convertView == null){
			holder = new GroupRoundViewHolder(this);
			convertView = inflater
					.inflate(R.layout.group_manage_layout_round_item,
							null);
			holder.nameText = (TextView)convertView.findViewById(R.id.group_manage_layout_round_grid_name);

			convertView.setTag(holder);
		}else {
			holder = (GroupRoundViewHolder) convertView.getTag();
		}

		// String.format fills the resource's placeholder with the round number, so for round 3 the
		// label is the resource text with 3 substituted.
		holder.nameText.setText( String.format(activity.getString(R.string.group_manage_layout_round_name)
				, getRoundAt(position)) );
		return convertView;
	}
}
