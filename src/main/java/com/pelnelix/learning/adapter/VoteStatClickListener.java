/*
 * Sends a click on a vote statistics row to VoteStatActivity.openOptionDetail with the position
 * captured when VoteStatAdapter bound the row.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

/**
 * 调研实现投票结果列表项事件监听
 */
final class VoteStatClickListener implements View.OnClickListener {
	final VoteStatAdapter adapter;
	private final int position;// 位置

	VoteStatClickListener(VoteStatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.activity.openOptionDetail(this.position);//打开选项详情
	}
}
