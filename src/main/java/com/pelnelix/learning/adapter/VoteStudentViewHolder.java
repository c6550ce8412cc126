/*
 * Keeps the avatar, name and state views of one selectable-student cell as the cell's tag, for
 * reuse by VoteStudentAdapter.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 调研,使人能够选择学生
 */
final class VoteStudentViewHolder {
	ImageView avatar;// 用户图片
	TextView nameView;// 文本框->用户名
	TextView stateView;// 文本框->用户状态

	VoteStudentViewHolder(VoteStudentAdapter adapter) {
		this.adapter = adapter;
	}

	final VoteStudentAdapter adapter;
}
