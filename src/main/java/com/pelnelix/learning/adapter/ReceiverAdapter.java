/*
 * Backs a checkbox list of class members where the checked state lives in the
 * NotificationActivity's receiver list, not in the adapter. The constructor gives the activity a
 * new empty receiver list, so it must run before setItems adds rows to that list. getView binds
 * each row through a ReceiverHolder. It also attaches a ReceiverCheckListener that edits the
 * receiver list when a box is toggled.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.NotificationActivity;
import com.pelnelix.learning.entity.CourseUser;

import java.util.ArrayList;

/**
 * 班级接收人员适配器.
 */
public final class ReceiverAdapter extends BaseAdapter{
	/**
	 * Package-visible so ReceiverCheckListener can compare the receiver count with the row count.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	
	NotificationActivity activity;
	
	public ReceiverAdapter(NotificationActivity activity) {
		
		this.activity = activity;
		
		this.inflater = activity.getLayoutInflater();
		
		if (items == null) {
			items = new ArrayList();
			this.activity.setReceivers(new  ArrayList());
		} else {
			items.clear();
		}
	}
	
	public CourseUser getItemAt(int index){
		return (CourseUser)items.get(index);
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * Stores the list itself and adds every row to the receivers, so a freshly set list shows all
	 * boxes checked.
	 */
	public void setItems(ArrayList list) {
		this.items = list;
		activity.getReceivers().addAll(list);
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
		ReceiverHolder holder;
		if (convertView == null) {
			holder = new ReceiverHolder(this);
			convertView = inflater.inflate(R.layout.notification_dialog_list_item, null);
			
			holder.titleView = (TextView)convertView.findViewById(R.id.notification_dialog_item_name);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.notification_dialog_item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ReceiverHolder)convertView.getTag();
		}
		CourseUser gs = getItemAt(position);
		
		holder.titleView.setText(gs.getUser().getName());
		// 复用的视图仍带着旧位置的监听器，先移除以免setChecked误改接收人
		holder.checkBox.setOnCheckedChangeListener(null);
		// The check state comes from receivers.contains, so it relies on CourseUser equality.
		holder.checkBox.setChecked(activity.getReceivers().contains(gs)?true:false);
		
		// A new listener per bind captures this row's position, so a toggle acts on the user now
		// shown.
		holder.checkBox.setOnCheckedChangeListener(new ReceiverCheckListener(this, position));
		
		return convertView;
	}
}
