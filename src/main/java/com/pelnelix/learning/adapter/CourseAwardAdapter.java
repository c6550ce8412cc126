package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.CourseAwardActivity;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.Team;

import java.util.ArrayList;

/**
 * 
 *
 * Data adapter for the group gridview of CourseAwardActivity
 *
 */
public final class CourseAwardAdapter extends BaseAdapter {

	private ArrayList items;
	
	private LayoutInflater inflater;
	
	private boolean multipleGroups = false;
	
	/**
	 * Reads the course from AppManager, so setCurrentCourse must already have been given a non-null
	 * course.
	 */
	public CourseAwardAdapter(CourseAwardActivity context){
		inflater = context.getLayoutInflater();
		
		reload();
	}
	public Team getAwardAt(int idx){
		return (Team)items.get(idx);
	}
	/**
	 * Empties the list and sets multipleGroups when the course has more than one round. Rows are
	 * supplied later through setItems.
	 */
	public void reload(){
		if(items == null){
			items = new ArrayList();
		}else{
			items.clear();
		}
		
		Course entity = AppManager.getInstance().getCurrentCourse();
		if(entity.getRoundCount() > 1){
			multipleGroups = true;
		}
	}
	/**
	 * Keeps the caller's list by reference. Its elements must be Team, or getAwardAt throws
	 * ClassCastException.
	 */
	public void setItems(ArrayList arr){
		items = arr;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAwardAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemHolder holder;
		if (convertView == null) {
			holder = new ImageItemHolder(this);
			convertView = inflater
					.inflate(R.layout.my_course_state_group_gridview_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.my_course_state_item_group_add);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.my_course_state_item_group_num);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.my_course_state_item_group_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.my_course_state_item_group_remove);

			convertView.setTag(holder);
		} else {
			holder = (ImageItemHolder) convertView.getTag();
		}

		Team rec = getAwardAt(position);
		// Every visibility is set on each bind, because a recycled view may carry settings from
		// another row.
		holder.icon.setVisibility(View.GONE);
		holder.detailView.setVisibility(View.VISIBLE);
		holder.titleView.setVisibility(View.VISIBLE);
		// The count badge is hidden for multi-round courses and for negative award counts. An
		// award count of 0 is still shown.
		if (multipleGroups || rec.getAwardCount() < 0){
			holder.countView.setVisibility(View.GONE) ;
		}else{
			holder.countView.setText(String.valueOf(rec.getAwardCount()));
			holder.countView.setBackgroundResource(R.drawable.ic_btn_number_bg);
			holder.countView.setVisibility(View.VISIBLE) ;
		}
		holder.detailView.setText(rec.getName());
		holder.titleView.setText(String.valueOf(rec.getMemberCount()));
		return convertView;
	}
}
