package com.pelnelix.learning.adapter;

import android.widget.TextView;

/**
 * 本页列表页对应的layout对象
 * 本页只有单个班级，和两个班级比较两种的样式
 */
final class ScoreListHolder {
	/**
	 * Caches one row's views in the view tag so a recycled row skips findViewById.
	 */
	final ScoreListAdapter owner;
	
	/**
     * 本页HOLD视图对象.
     * @param owner 持有者
     */
    ScoreListHolder(ScoreListAdapter owner) {
    	this.owner = owner;
    }
	
	/** 名称 */
	TextView nameView;
	/**
	 * Count for the first class.
	 */
	TextView count1View;
	/** 单班级时隐藏 */
	TextView count2View;
	/**
	 * Summary score, or the combined score in compare mode.
	 */
	TextView scoreView;

}
