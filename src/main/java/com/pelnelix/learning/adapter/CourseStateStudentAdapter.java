/*
 * Binds a list of team members to a grid of tiles, each showing the member's user name and avatar.
 * The list starts empty and may be replaced through setItems, and every element must be a
 * TeamMember. getView keeps the child views in a CourseStateStudentViewHolder attached as the
 * tile's tag, so recycled tiles skip the view lookups.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for course members
 *
 */
public final class CourseStateStudentAdapter extends BaseAdapter{
	
	private ArrayList items;
	private LayoutInflater inflater;

	public CourseStateStudentAdapter(Activity activity) {
		inflater = activity.getLayoutInflater();
		clearItems();
	}
	
	private TeamMember getMemberAt (int idx){
		// Unchecked cast: an element that is not a TeamMember throws ClassCastException here.
		return (TeamMember)items.get(idx);
	}
	public void clearItems (){
		// Replaces the list rather than clearing it, so a list passed in earlier through setItems
		// is left untouched.
		items = new ArrayList();
	}
	public void setItems (ArrayList arr){
		items = arr;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMemberAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		TeamMember member = getMemberAt(pos);
		CourseStateStudentViewHolder holder;
		if (view == null) {
			holder = new CourseStateStudentViewHolder(this);
			view = inflater
					.inflate(R.layout.course_state_student_gridview_item, null);
			holder.avatar = (ImageView) view
					.findViewById(R.id.course_state_item_student_avatar);
			holder.nameText = (TextView) view
					.findViewById(R.id.course_state_item_student_name);
			holder.stateText = (TextView) view
					.findViewById(R.id.course_state_item_student_state);

			view.setTag(holder);
		}else {
			holder = (CourseStateStudentViewHolder) view.getTag();
		}
		holder.nameText.setText(member.getUser().getName());
		// The placeholder is set first, so a recycled tile never keeps another member's photo. The
		// loader is then asked to load a photo only when the member has a URL.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		// The state line is hidden on every bind in this grid.
		holder.stateText.setVisibility(View.GONE);
		
		if(!StringUtils.isEmpty(member.getUser().getAvatarUrl())){
			ImageLoader.getInstance().load(member.getUser().getAvatarUrl()
					, ".mytrain/origin"
					, holder.avatar);
		}
		return view;
	}

}
