/*
 * Starts the activity for one course feature; its class name is taken from the adapter's intents
 * array at the captured position and combined with the static package name that the
 * TrainManagerAdapter constructor stored.
 */
package com.pelnelix.learning.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 课堂管理列表项的事件监听
 */
final class TrainFeatureClickListener implements View.OnClickListener {
	private final int position;// 当前位置
	final TrainManagerAdapter adapter;

	TrainFeatureClickListener(TrainManagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * 重写点击事件
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClassName(TrainManagerAdapter.packageName,//设置Activity类名
				this.adapter.intents[this.position]);
		this.adapter.activity.startActivity(intent);// 跳转到该Activity
	}
}
