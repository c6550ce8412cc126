/*
 * Lists survey answers, one row per ItemStat, showing the answer text with the answering user's
 * name and avatar. setItems replaces the records list whole, and getView reads it by position; ids
 * are simply positions. Views come from a SurveyStatHolder stored in each row's tag.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.SurveyStatActivity;
import com.pelnelix.learning.entity.ItemStat;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 调查统计中用户答案的适配器
 */
public final class SurveyStatAdapter extends BaseAdapter{
	private SurveyStatActivity activity;
	/**
	 * Starts empty so getCount returns 0 before any setItems call.
	 */
	private ArrayList records;
	
	public SurveyStatAdapter(SurveyStatActivity context) {
		activity = context;
		records = new ArrayList();
	}
	
	public ArrayList getItems() {
		return records;
	}
	
	public void setItems(ArrayList list) {
		// Keeps the given list itself, so later changes to it show on the next redraw.
		this.records = list;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}
	@Override
	public Object getItem(int position) {
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different record once the list is replaced.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyStatHolder holder;
		if (convertView == null) {
			holder = new SurveyStatHolder(this);
			// Inflated from the same row layout as SurveyStatBarAdapter, which hides the user-info
			// area that this adapter fills.
			convertView = activity.getLayoutInflater().inflate(R.layout.survey_stat_layout_list_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.survey_stat_layout_item_tv);
			holder.userNameView = (TextView)convertView.findViewById(R.id.survey_stat_user_name);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.survey_stat_user_image);
			convertView.setTag(holder);
		} else {
			holder = (SurveyStatHolder) convertView.getTag();
		}
		
		// Every entry must be an ItemStat.
		ItemStat stat = (ItemStat)records.get(position);
		User user = stat.getUser();
		
		holder.titleView.setText(stat.getContent());
		
		// A missing user leaves the name view untouched and only logs an info line.
		if (user != null) {
			holder.userNameView.setText(user.getName());
		} else {
			Logger.logInfo("SurveyStateAdapter", "User is null");
		}
		
		// The default avatar is set first, so a recycled view never keeps the previous row's
		// picture. The avatar is loaded only when the user exists and has a non-empty avatar.
		holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
		if (user != null && !StringUtils.isEmpty(user.getAvatarUrl())) {
			ImageLoader.getInstance().load(user.getAvatarUrl(),
					".mytrain/origin", holder.avatarView);
		}
		
		return convertView;
	}
}
