package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.VoteStatActivity;
import com.pelnelix.learning.entity.OptionStat;

import java.util.ArrayList;

public final class VoteStatAdapter extends BaseAdapter {
	VoteStatActivity activity;
	/**
	 * Fixed when the adapter is created; rows stay clickable unless the student role held at that
	 * moment.
	 */
	private boolean clickable;
	private LayoutInflater inflater;
	/**
	 * Largest option count; bar widths are scaled against it. It stays 0 until setMaxCount is
	 * called.
	 */
	private int maxCount;// 最大计数
	private ArrayList items;// 选项集合

	public VoteStatAdapter(VoteStatActivity voteStatActivity) {
		this.items = new ArrayList();
		this.maxCount = 0;
		this.activity = voteStatActivity;
		this.inflater = this.activity.getLayoutInflater();
		this.clickable = !AppManager.getInstance().isStudent();
	}

	/**
	 * Returns the live list; a later setItems swaps in another list instead of changing this one.
	 */
	public final ArrayList getItems() {
		return this.items;
	}

	/**
	 * 设置最大计数
	 */
	public final void setMaxCount(int count) {
		this.maxCount = count;
	}

	/**
	 * 设置集合
	 */
	public final void setItems(ArrayList items) {
		// Replaces the list reference instead of copying it; the caller's list is shown as is.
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

	@Override
	public final long getItemId(int position) {
		// Uses position as the id, so ids change when items are inserted or removed.
		return position;
	}

	/**
	 * 获得视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		VoteStatViewHolder holder;
		if (view == null) {
			holder = new VoteStatViewHolder(this);
			view = this.inflater.inflate(
					R.layout.survey_stat_layout_list_item, null);
			holder.label = ((TextView) view
					.findViewById(R.id.survey_stat_layout_item_tv));// 文本框
			holder.keyView = ((TextView) view
					.findViewById(R.id.survey_stat_layout_item_key_tv));// 文本框
			holder.infoLayout = ((LinearLayout) view
					.findViewById(R.id.survey_stat_user_info_layout));//线性布局
			holder.barView = ((ImageView) view
					.findViewById(R.id.survey_stat_layout_item_im));// 图片
			view.setTag(holder);
		} else {
			holder = (VoteStatViewHolder) view.getTag();
		}

		OptionStat item = (OptionStat) this.items.get(position);
		TextView keyView = holder.keyView;
	
		// Upper-cased so a lower-case key such as "b" still picks the B badge.
		String key = item.getOptionKey().toUpperCase();

		//判断选项
		if (key.equals("A")) {
			keyView.setBackgroundResource(R.drawable.ic_char_a);
		} else if (key.equals("B")) {
			keyView.setBackgroundResource(R.drawable.ic_char_b);
		} else if (key.equals("C")) {
			keyView.setBackgroundResource(R.drawable.ic_char_c);
		} else if (key.equals("D")) {
			keyView.setBackgroundResource(R.drawable.ic_char_d);
		} else if (key.equals("E")) {
			keyView.setBackgroundResource(R.drawable.ic_char_e);
		} else if (key.equals("F")) {
			keyView.setBackgroundResource(R.drawable.ic_char_f);
		} else if (key.equals("G")) {
			keyView.setBackgroundResource(R.drawable.ic_char_g);
		} else if (key.equals("H")) {
			keyView.setBackgroundResource(R.drawable.ic_char_h);
		} else if (key.equals("I")) {
			keyView.setBackgroundResource(R.drawable.ic_char_i);
		} else if (key.equals("J")) {
			keyView.setBackgroundResource(R.drawable.ic_char_j);
		} else {
			// Keys outside A–J fall back to the A badge.
			keyView.setBackgroundResource(R.drawable.ic_char_a);
		}
		ViewGroup.LayoutParams layoutParams = holder.barView.getLayoutParams();//获取统计条布局参数
		int barWidth;
		// With no maximum set, every bar gets the minimum width of 5.
		if (this.maxCount == 0) {
			barWidth = 5;//设置统计条宽度
			layoutParams.width = barWidth;
		} else {
			// Integer scaling to at most 200, e.g. count 3 with maxCount 12 gives 3*200/12 = 50.
			barWidth = item.getCount() * 200 / this.maxCount;
			// A small count can round down to 0, e.g. 1*200/300; 5 keeps such a bar visible.
			if (barWidth == 0) {
				barWidth = 5;
			}
			layoutParams.width = barWidth;//设置统计条宽度
		}
		//设置统计条高度为自适应
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		holder.barView.setLayoutParams(layoutParams);
		String rate = item.getRate();
		// The voter info area is always hidden in this list.
		holder.infoLayout.setVisibility(View.GONE);
		// Shows the rate followed by the formatted count in parentheses.
		holder.label.setText(rate
				+ "("
				+ String.format(
						this.activity.getString(R.string.vote_stat_layout_count),
						new Object[] { Integer.valueOf(item.getCount()) }) + ")");//设置文本框信息
		// No listener is set when not clickable, and a recycled row keeps whatever listener it
		// already had.
		if (this.clickable) {
			view.setOnClickListener(new VoteStatClickListener(this, position));
		}

		return view;
	}
}
