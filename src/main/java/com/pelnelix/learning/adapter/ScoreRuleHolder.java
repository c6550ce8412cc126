/*
 * Keeps one menu row's title and icon views, stored as the row's tag so reused rows skip lookups.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 本页主菜单列表项视图对象
 */
final class ScoreRuleHolder {
	final ScoreRuleAdapter owner;
	
	/**
     * 本页HOLD视图对象.
     * @param owner 持有者
     */
    ScoreRuleHolder(ScoreRuleAdapter owner) {
    	this.owner = owner;
    }
	
	TextView titleView;
	ImageView iconView;

}
