/*
 * Binds a list of CourseUser records to a grid of student tiles showing each user's name and
 * avatar. Callers read or replace the list through getItems and setItems, and can drop one entry
 * with removeAt. Every element must be a CourseUser. Tiles are reused through a
 * CourseStudentViewHolder kept as the view tag.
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
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for course students
 * 
 */
public final class CourseStudentAdapter extends BaseAdapter{

	private ArrayList items;
	
	private LayoutInflater inflater;
	
	public CourseStudentAdapter(Activity activity){
		inflater = activity.getLayoutInflater();
		
		items = new ArrayList();
	}
	
	public CourseUser getStudentAt (int idx ){
		return (CourseUser)items.get(idx);
	}
	/**
	 * Returns the live list, not a copy, so changes made through it reach the grid after
	 * notifyDataSetChanged.
	 */
	public ArrayList getItems(){
		return items;
	}
	
	public void setItems(ArrayList arr){
		this.items = arr;
	}
	
	public void removeAt (int idx ){
		// Removes by int index and shifts later entries down. The grid is not refreshed here, so
		// callers must call notifyDataSetChanged themselves.
		items.remove(idx);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStudentAt( position );
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		CourseUser item = getStudentAt (pos);
		CourseStudentViewHolder holder;
		if (view == null) {
			holder = new CourseStudentViewHolder(this);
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
			holder = (CourseStudentViewHolder) view.getTag();
		}
		holder.nameText.setText(item.getUser().getName());
		// Resetting to the placeholder before the optional load keeps a recycled tile from showing
		// a previous student's photo.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		holder.stateText.setVisibility(View.GONE);
		
		if(!StringUtils.isEmpty(item.getUser().getAvatarUrl())){
			ImageLoader.getInstance().load(item.getUser().getAvatarUrl()
					, ".mytrain/origin"
					, holder.avatar);
		}
		return view;
	}
}
