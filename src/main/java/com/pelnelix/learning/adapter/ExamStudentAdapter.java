/*
 * Grid adapter for a list of selectable users. Each cell shows the user's name and avatar and a
 * state view colored green when selected and red otherwise. setItems replaces the whole list, and
 * the caller notifies the adapter afterwards.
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
import com.pelnelix.learning.activity.ExamStudentActivity;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

public final class ExamStudentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 before setItems. setItems keeps the list it is given, so
	 * that list must not be null.
	 */
	private ArrayList items = new ArrayList();

	public ExamStudentAdapter(ExamStudentActivity activity) {
		inflater = activity.getLayoutInflater();
	}
	
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Positions double as ids, so an id changes when the list changes.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ExamStudentHolder holder;
		// On first use the three child views are found once and cached in a holder; recycled views
		// take the holder from their tag.
		if (convertView == null) {
			holder = new ExamStudentHolder(this);
			convertView = inflater.inflate(R.layout.survey_student_gridview_item,
					null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.student_survey_girdview_item_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.student_survey_girdview_item_name);
			holder.stateView = (ImageView) convertView.findViewById(R.id.student_survey_girdview_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ExamStudentHolder) convertView.getTag();
		}

		SelectableUser select = (SelectableUser)items.get(position);
		User user = ((SelectableUser)(this.items.get(position))).getUser();
		holder.nameView.setText(user.getName());
		// The default avatar is set first, so a recycled view never keeps the previous student's
		// picture.
		holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
		if (!StringUtils.isEmpty(user.getAvatarUrl())) {
			ImageLoader.getInstance().load(user.getAvatarUrl(), ".mytrain/origin", holder.avatarView);
		}
		// The state view is made visible and recolored on every bind, so a recycled cell always
		// shows this user's state.
		holder.stateView.setVisibility(View.VISIBLE);
		if(select.isSelected()){
			holder.stateView.setBackgroundColor(Color.GREEN);
		}else{
			holder.stateView.setBackgroundColor(Color.RED);
		}
		return convertView;
	}
}
