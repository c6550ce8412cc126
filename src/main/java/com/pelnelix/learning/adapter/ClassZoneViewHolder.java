/*
 * Caches the child views of one post row as the row's tag, so ClassZoneAdapter.getView looks them
 * up only when the row is first inflated.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.view.RigidListView;

/**
 * 分享列表项包含项
 */
final class ClassZoneViewHolder {
	LinearLayout bottomLayout;//底部线性布局
	ImageView attachView, divider, avatar;//附件、分割线、头像
	RigidListView commentList;// 评论集合
	TextView contentView, deleteView, likeView, nameView, timeView,
			mainButton;

	ClassZoneViewHolder(ClassZoneAdapter adapter) {
		this.adapter = adapter;
	}

	final ClassZoneAdapter adapter;
}
