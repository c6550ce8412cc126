/*
 * Fills a grid of students taking part in a survey, one cell per SelectableUser, with name, avatar
 * and a colored state marker. setItems replaces the list whole, and getView reads it by position;
 * positions serve as item ids. A cell's marker is green when its entry is selected and red
 * otherwise.
 */
package com.pelnelix.learning.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.SurveyStudentActivity;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 参与调查学生的适配器.
 */
public final class SurveyStudentAdapter extends BaseAdapter{
	/**
	 * Raw list of SelectableUser; any other element type throws ClassCastException in getView.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	
	/**
	 * Only the inflater is kept from the activity.
	 */
	public SurveyStudentAdapter(SurveyStudentActivity activity) {
		items = new ArrayList();
		this.inflater = activity.getLayoutInflater();
	}
	
	public void setItems(ArrayList list) {
		// Keeps the given list itself rather than a copy, so later changes to it show on the next
		// redraw.
		this.items = list;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyStudentHolder holder;
		if (convertView == null) {
			holder = new SurveyStudentHolder(this);
			convertView = inflater.inflate(R.layout.survey_student_gridview_item, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.student_survey_girdview_item_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.student_survey_girdview_item_name);
			holder.stateView = (ImageView)convertView.findViewById(R.id.student_survey_girdview_item_state);
			convertView.setTag(holder);
		} else {
			holder = (SurveyStudentHolder) convertView.getTag();
		}
		
		SelectableUser selectable = (SelectableUser)items.get(position);
		User user = selectable.getUser();
		
		// Every SelectableUser must have a user.
		holder.nameView.setText(user.getName());
		
		// The default avatar is set first, so a recycled view never keeps the previous student's
		// picture.
		holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
		if (!StringUtils.isEmpty(user.getAvatarUrl()))
			ImageLoader.getInstance().load(user.getAvatarUrl(), ".mytrain/origin", holder.avatarView);
		
		// Visibility and color are set on every bind because a recycled cell may carry the
		// previous student's state.
		holder.stateView.setVisibility(View.VISIBLE);
		if (selectable.isSelected()) {
			holder.stateView.setBackgroundColor(Color.GREEN);
		} else {
			holder.stateView.setBackgroundColor(Color.RED);
		}
		
		return convertView;
	}
}
