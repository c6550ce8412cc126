/*
 * Shows a ranking either as a plain total-score list (summary mode) or as a pairing of two
 * classes' records (compare mode). setItems splits incoming records into items and otherItems, and
 * getCount follows items only. getView pairs items and otherItems at the same index and adds both
 * scores. setSummaryMode must be called before setItems, since the mode is read only when the list
 * is split; switching it later leaves the lists as they were split.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.RankedUser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 本页列表适配器
 */
public final class ScoreListAdapter extends BaseAdapter{
	/**
	 * Rows shown: all records in summary mode, otherwise those sharing the first record's score
	 * type.
	 */
	private ArrayList items;
	/** 只在对比模式下有效 */
	private ArrayList otherItems;
	/** 汇总模式：不拆分班级，只显示总分 */
	private boolean summaryMode;
	private LayoutInflater inflater;
	
	public ScoreListAdapter(Activity context) {
		this.inflater = context.getLayoutInflater();
		resetLists();
	}
	
	/**
	 * 重置或者初始化对象列表
	 */
	private void resetLists() {
		// Existing lists are cleared in place, so a list obtained earlier from getItems or
		// getOtherItems is emptied as well.
		if (items == null || otherItems == null) {
			items = new ArrayList();
			otherItems = new ArrayList();
		} else {
			items.clear();
			otherItems.clear();
		}
	}
	
	/**
	 * 获取成绩对象
	 * @param index
	 * @return
	 */
	public RankedUser getRecord(int index){
		return (RankedUser)items.get(index);
	}
	/** 获取列表集合 */
	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * 直接设置集合
	 * 
	 * 需要注意需要单独返回两个集合，即items和otherItems，必须区别开。
	 * 对比模式下与第一条记录同一班级的记录放入items，其余放入otherItems。
	 */
	public void setItems(ArrayList list) {
		resetLists();
		if (summaryMode) {
			// Summary mode needs a non-null list; compare mode treats null or empty input as no
			// rows.
			items.addAll(list);
		} else {//对比排行
			if (list != null && list.size() > 0){
				// Records are split by score type against the first one; for types 7, 9, 7, 9 the
				// two 7s go to items and the two 9s to otherItems, keeping their order.
				int compareClassId = ((RankedUser)list.get(0)).getScore().getType();
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					RankedUser record = (RankedUser)iterator.next();
					if (record.getScore().getType() == compareClassId) {
						items.add(record);
					} else {
						otherItems.add(record);
					}
				}
			}
		}
	}
	
	public void setSummaryMode(boolean summaryMode) {
		this.summaryMode = summaryMode;
	}
	
	/** 对比班级的记录 */
	public ArrayList getOtherItems() {
		return otherItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreListHolder holder;
		if (convertView == null) {
			holder = new ScoreListHolder(this);
			convertView = inflater.inflate(R.layout.score_layout_list_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.score_list_item_name);
			holder.count1View = (TextView)convertView.findViewById(R.id.score_list_item_count1);
			holder.count2View = (TextView)convertView.findViewById(R.id.score_list_item_count2);
			holder.scoreView = (TextView)convertView.findViewById(R.id.score_list_item_score);
			convertView.setTag(holder);
		} else {
			holder = (ScoreListHolder) convertView.getTag();
		}
		// Every record must have a user, and in compare mode a score.
		RankedUser score = getRecord(position);
		holder.nameView.setText(score.getUser().getName());
		if (summaryMode) {
			holder.count1View.setVisibility(View.GONE);
			holder.count2View.setVisibility(View.GONE);
			holder.scoreView.setText(String.valueOf(score.getTotalScore()));
		} else {
			holder.count1View.setVisibility(View.VISIBLE);
			holder.count1View.setText(String.valueOf(score.getScore().getTotalNums()));
			// When otherItems is non-empty it must hold at least as many records as items, because
			// position indexes both lists.
			if (otherItems != null && otherItems.size() > 0) {
				RankedUser otherScore = (RankedUser)otherItems.get(position);
				holder.count2View.setVisibility(View.VISIBLE);
				holder.count2View.setText(String.valueOf(otherScore.getScore().getTotalNums()));
				
				// Combined score: scores of 80 and 75 at the same position show as 155.
				holder.scoreView.setText(String.valueOf(score.getScore().getScore() + otherScore.getScore().getScore()));
			} else {
				holder.count2View.setVisibility(View.GONE);
				holder.scoreView.setText(String.valueOf(score.getScore().getScore()));
			}
		}
		return convertView;
	}
}
