/*
 * Binds a list of Paper entries to rows for the exam list screen, reusing each row's views through
 * an ExamListHolder kept in the view's tag. Each bind creates fresh click listeners that pass the
 * paper or its position back to the owning ExamListActivity, which also supplies the layout
 * inflater.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.ExamListActivity;
import com.pelnelix.learning.entity.Paper;

import java.util.ArrayList;

/**
 * Adapter for the paper list. Each row has a title, an open toggle, and delete and stat views that
 * show only in manager or teacher role.
 */
public final class ExamListAdapter extends BaseAdapter {

	private ArrayList items;
	
	ExamListActivity activity;
	
	public ExamListAdapter(ExamListActivity activity) {
		this.items = new ArrayList();
		this.activity = activity;
	}
	
	public Paper getEntity(int index) {
		return (Paper) items.get(index);
	}
	
	public void addItem(Paper item) {
		// Inserts at the front, so the newest paper shows first and every later row's position,
		// and so its item id, grows by one.
		items.add(0, item);
	}
	
	public void setItems(ArrayList items) {
		// Keeps the caller's list itself, not a copy; none of these mutators call
		// notifyDataSetChanged.
		this.items = items;
	}
	
	public void removeItem(int index) {
		items.remove(index);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntity(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ExamListHolder holder;
		if (view == null) {
			holder = new ExamListHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.manage_survey_list_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.manage_survey_list_item_tv);
			holder.toggleView = (TextView) view.findViewById(R.id.manage_survey_list_item_btn);
			holder.deleteView = (TextView) view.findViewById(R.id.manage_survey_list_item_delete);
			holder.statView = (TextView) view.findViewById(R.id.manage_survey_list_item_stat);
			view.setTag(holder);
		} else {
			holder = (ExamListHolder) view.getTag();
		}
		Paper item = (Paper) items.get(index);
		
		holder.titleView.setText(item.getTitle());
		// Role is checked on every bind, so toggle, delete and stat show or hide together.
		if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
			holder.toggleView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.statView.setVisibility(View.VISIBLE);
		} else {
			holder.toggleView.setVisibility(View.GONE);
			holder.deleteView.setVisibility(View.GONE);
			holder.statView.setVisibility(View.GONE);
		}
		if (item.isOpened()) {
			holder.toggleView.setBackgroundResource(R.drawable.ic_btn_on);
		} else {
			holder.toggleView.setBackgroundResource(R.drawable.ic_btn_off);
		}
		holder.toggleView.setOnClickListener(new ExamListToggleListener(this, item, holder));
		// Delete and stat capture the position at bind time; the toggle captures the Paper and
		// this holder so it can repaint the row directly.
		holder.deleteView.setOnClickListener(new ExamListDeleteListener(this, index));
		holder.statView.setOnClickListener(new ExamListStatListener(this, index));
		return view;
	}
}
