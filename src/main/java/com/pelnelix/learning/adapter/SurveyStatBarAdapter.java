/*
 * Draws one horizontal bar per survey option, its width proportional to the option's count against
 * a shared total. setTotal and setItems are separate calls, and total must be set before rows are
 * drawn for the widths to use it. A total of 0 draws every bar at the minimum width. Each row
 * reuses the answer-list layout with its user-info area hidden.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.SurveyStatActivity;
import com.pelnelix.learning.entity.OptionStat;

import java.util.ArrayList;

/**
 * 调查选项统计（柱状条）的适配器
 */
public final class SurveyStatBarAdapter extends BaseAdapter{
	private SurveyStatActivity activity;
	private ArrayList items;
	/**
	 * Denominator for bar widths; 0 until setTotal is called.
	 */
	private int total;
	
	public SurveyStatBarAdapter(SurveyStatActivity context) {
		activity = context;
		items = new ArrayList();
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public void setItems(ArrayList list) {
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
		SurveyStatBarHolder holder;
		if (convertView == null) {
			holder = new SurveyStatBarHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.survey_stat_layout_list_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.survey_stat_layout_item_tv);
			holder.keyView = (TextView)convertView.findViewById(R.id.survey_stat_layout_item_key_tv);
			holder.infoLayout = (LinearLayout)convertView.findViewById(R.id.survey_stat_user_info_layout);
			holder.barView = (ImageView)convertView.findViewById(R.id.survey_stat_layout_item_im);
			convertView.setTag(holder);
		} else {
			holder = (SurveyStatBarHolder) convertView.getTag();
		}
		
		OptionStat re = (OptionStat)items.get(position);
		holder.keyView.setText(re.getOptionKey());
	
		// 柱状条宽度按比例换算，最大200，最小5
		ViewGroup.LayoutParams params = holder.barView.getLayoutParams();
		if (total == 0) {
			params.width = 5;
		} else {
			// Integer math scales to at most 200 when count does not exceed total: count 3 of
			// total 8 gives 600 / 8 = 75. Count 1 of total 300 gives 0, which is raised to 5 so
			// every option stays visible.
			int barWidth = re.getCount()*200 / total;
			if (barWidth == 0) {
				params.width = 5;
			} else {
				params.width = barWidth;
			}
		}
		// The layout params are changed in place and set back so the view lays out again with the
		// new width.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.barView.setLayoutParams(params);
		
		String text = re.getRate();
		
		//隐藏个人信息视图
		holder.infoLayout.setVisibility(View.GONE);
		holder.titleView.setText(text + "("+String.format(activity.getString(R.string.vote_stat_layout_count), re.getCount())+")");
		
		return convertView;
	}
}
