/*
 * Forwards a click on a teacher row's delete button to TeacherMngrActivity.deleteTeacher, using
 * the position captured when the row was bound.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

/**
 * 课堂管理老师列表项控件监听
 */
final class TeacherDeleteListener implements View.OnClickListener {
	final TeacherMngrAdapter adapter;
	private final int position;

	TeacherDeleteListener(TeacherMngrAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * 重写点击事件
	 */
	@Override
	public final void onClick(View view) {
		this.adapter.activity.deleteTeacher(this.position);
	}
}
