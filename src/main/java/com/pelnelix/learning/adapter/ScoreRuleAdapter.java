/*
 * Builds a menu from three parallel resource arrays of menu ids, names and icon names. loadMenu
 * turns each icon name into a drawable resource id once. getView reads names and icons at the same
 * position, and getCount comes from the id array, so the other two arrays must be at least as long
 * as the ids.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;

/**
 * 本页主菜单适配器
 */
public final class ScoreRuleAdapter extends BaseAdapter {
	private String[] names;
	private int[] icons;
	private int[] ids;
	private LayoutInflater inflater;
	
	public ScoreRuleAdapter(Activity context) {
		this.inflater = context.getLayoutInflater();
		this.loadMenu(context);
	}
	
	private void loadMenu(Activity context) {
		Resources resources = context.getResources();
		ids = resources.getIntArray(R.array.score_menu_id_list);
		names = resources.getStringArray(R.array.score_menu_name_list);
		String[] icon_names = resources.getStringArray(R.array.score_menu_icon_list);
		String packageName = context.getPackageName();
		icons = new int[icon_names.length];
		for(int i=0; i<icon_names.length; i++){
			// getIdentifier looks the drawable up by name in this app's package and returns 0 when
			// no such drawable exists.
			icons[i] = resources.getIdentifier(icon_names[i], "drawable", packageName);
		}
	}
	
	/**
	 * Returns the menu id from the resource array, boxed; getItem hands this same value to
	 * callers.
	 */
	public Integer getId(int index) {
		return ids[index];
	}
	
	@Override
	public int getCount() {
		return ids.length;
	}
	@Override
	public Object getItem(int position) {
		return getId(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreRuleHolder holder;
		if (convertView == null) {
			holder = new ScoreRuleHolder(this);
			convertView = inflater.inflate(R.layout.score_layout_rule_item, null);
			holder.iconView = (ImageView)convertView.findViewById(R.id.score_list_item_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.score_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ScoreRuleHolder) convertView.getTag();
		}

		// Title and icon are set on every bind so a recycled row shows this position's content.
		holder.titleView.setText(names[position]);
		holder.iconView.setImageResource(icons[position]); 
		return convertView;
	}
}
