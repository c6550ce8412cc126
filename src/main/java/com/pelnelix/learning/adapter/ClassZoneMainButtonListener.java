/*
 * Handles the main button of a post row by asking ZoneActivity to show its operation popup,
 * anchored at the holder's main button and given the row position.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

/**
 * 分享主按钮监听器
 */
final class ClassZoneMainButtonListener implements View.OnClickListener {
	final ClassZoneAdapter adapter;
	private final ClassZoneViewHolder holder;
	private final int position;

	ClassZoneMainButtonListener(ClassZoneAdapter adapter, ClassZoneViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	/**
	 * 重写点击事件
	 */
	@Override
	public final void onClick(View view) {
		this.adapter.activity.showOperationPopup(this.holder.mainButton,
				this.position);// 显示操作弹出窗口
	}
}
