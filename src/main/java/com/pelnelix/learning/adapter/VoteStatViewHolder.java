/*
 * Holds the badge, label, bar and info layout of one vote statistics row as the row's tag, so
 * VoteStatAdapter looks them up only once.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调研投票结果列表项
 */
final class VoteStatViewHolder {
	LinearLayout infoLayout;// 线性布局
	TextView keyView;// 选项key
	TextView label;// 文本框
	ImageView barView;// 图片

	VoteStatViewHolder(VoteStatAdapter adapter) {
		this.adapter = adapter;
	}

	final VoteStatAdapter adapter;
}
