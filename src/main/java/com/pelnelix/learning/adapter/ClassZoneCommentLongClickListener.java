package com.pelnelix.learning.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.pelnelix.view.RigidListView;

/**
 * 评论长点击监听器
 */
final class ClassZoneCommentLongClickListener implements
		RigidListView.OnItemLongClickListener {
	/**
	 * Index of the post; the comment index arrives in each long-click call.
	 */
	private final int position;// 指定位置
	final ClassZoneAdapter adapter;//分享列表

	ClassZoneCommentLongClickListener(ClassZoneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onItemLongClick(View view, ListAdapter parent,
			int commentPosition) {
		Bundle bundle = new Bundle();//新建包
		// The bundle carries both indexes under "position" and "commentPosition".
		bundle.putInt("position", this.position);//指定位置
		bundle.putInt("commentPosition", commentPosition);
		// Dialog id 20000 is used for comments; post deletion uses 20001.
		// Removed first, so the dialog is rebuilt and reads these positions.
		this.adapter.activity.removeDialog(20000);
		this.adapter.activity.showDialog(20000, bundle);//显示对话框
		// Returning true consumes the long click.
		return true;
	}
}
