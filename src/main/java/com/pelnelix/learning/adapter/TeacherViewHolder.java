/*
 * Holds the views of one teacher row as the row's tag, so TeacherMngrAdapter finds them once per
 * inflation and reuses them.
 */
package com.pelnelix.learning.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 课堂管理->老师管理列表项
 */
final class TeacherViewHolder {
	Button deleteButton;// 删除按钮
	ImageView avatar;// 头像
	TextView mobileView;// 手机号
	TextView nameView;// 用户名

	TeacherViewHolder(TeacherMngrAdapter adapter) {
		this.adapter = adapter;
	}

	final TeacherMngrAdapter adapter;
}
