package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.VoteActivity;
import com.pelnelix.learning.entity.CourseTask;

import java.util.ArrayList;

/**
 * List adapter for vote rows of CourseTask items. Each row shows the title with option letters, a
 * one-based number, an open switch and three action views.
 */
public final class VoteAddAdapter extends BaseAdapter {

	private ArrayList items;
	
	VoteActivity activity;
	
	private String title;
	
	public VoteAddAdapter(VoteActivity activity) {
		this.items = new ArrayList();
		this.activity = activity;
		// Read once here. getView uses it as a format string with one char argument per option.
		this.title = activity.getString(R.string.vote_activity_title);
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	public void removeItem(int index) {
		items.remove(index);
	}
	
	public void addItem(CourseTask item) {
		items.add(item);
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes to it show on the next
	 * redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are positions, so they shift whenever removeItem or addItem changes the list.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		VoteItemHolder holder;
		if (view == null) {
			holder = new VoteItemHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.vote_add_layout_list_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.vote_add_layout_item_title);
			holder.numView = (TextView) view.findViewById(R.id.vote_add_layout_item_nums);
			holder.switchView = (TextView) view.findViewById(R.id.vote_add_layout_item_switch);
			holder.statView = (TextView) view.findViewById(R.id.vote_add_layout_item_stat);
			holder.deleteView = (TextView) view.findViewById(R.id.vote_add_layout_item_delete);
			holder.enterEdit = (EditText) view.findViewById(R.id.vote_add_enter_edit);
			holder.operLayout = (LinearLayout) view.findViewById(R.id.vote_add_oper_layout);
			holder.enterLayout = (LinearLayout) view.findViewById(R.id.vote_add_enter_layout);
			view.setTag(holder);
		} else {
			holder = (VoteItemHolder) view.getTag();
		}
		CourseTask item = (CourseTask) items.get(index);
		
		// option letters A, B, C, ... appended to the title
		StringBuffer buffer = new StringBuffer(item.getTitle());
		for (int i = 0; i < item.getItemNums(); i++) {
			// 65 is 'A', so i=0 gives 'A' and i=2 gives 'C'. No letters are added when
			// getItemNums() is 0 or less.
			int num = 65 + i;
			char itemNum = (char) num;
			String itemTitle = String.format(title, itemNum);
			buffer.append(itemTitle);
		}
		
		holder.titleView.setText(buffer.toString());
		// Numbering is one-based: position 0 shows as 1.
		String num = String.valueOf(index + 1);
		holder.numView.setText(String.format(activity.getString(R.string.manage_survey_item_no), num));
		
		// In manager or teacher role the operation views show and the answer box is hidden.
		// Otherwise only a done item shows its answer, read-only.
		if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
			holder.operLayout.setVisibility(View.VISIBLE);
			holder.enterLayout.setVisibility(View.GONE);
		} else {
			holder.operLayout.setVisibility(View.GONE);
			if (item.isDone()) {
				holder.enterLayout.setVisibility(View.VISIBLE);
				holder.enterEdit.setText(item.getAnswer());
				holder.enterEdit.setFocusable(false);
			} else {
				holder.enterLayout.setVisibility(View.GONE);
			}
		}
		
		boolean enabled = item.isOpened();
		if (enabled) {
			holder.switchView.setBackgroundResource(R.drawable.ic_btn_on);
		} else {
			holder.switchView.setBackgroundResource(R.drawable.ic_btn_off);
		}
		// Listeners are set on every bind so a recycled row acts on its current item.
		holder.switchView.setOnClickListener(new VoteToggleListener(this, item, holder));
		holder.statView.setOnClickListener(new VoteDeleteListener(this, item));
		holder.deleteView.setOnClickListener(new VoteOptionsListener(this, item));
		return view;
	}
}
