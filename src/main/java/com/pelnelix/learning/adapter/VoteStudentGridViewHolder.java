/*
 * Keeps the avatar, name and state views of one chosen-student cell as the cell's tag, for reuse
 * by VoteStudentGridAdapter.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 学生GridView列表项
 */
final class VoteStudentGridViewHolder {
	ImageView avatar;// 照片对象
	TextView nameView;
	TextView stateView;

	VoteStudentGridViewHolder(VoteStudentGridAdapter adapter) {
		this.adapter = adapter;
	}

	final VoteStudentGridAdapter adapter;
}
