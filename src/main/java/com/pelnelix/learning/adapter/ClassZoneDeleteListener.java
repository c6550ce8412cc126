/*
 * Opens the delete dialog for a post row and passes it the row's list position in a Bundle under
 * the key "position".
 */
package com.pelnelix.learning.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * 分享删除按钮监听
 */
final class ClassZoneDeleteListener implements View.OnClickListener {
	private final int position;//位置
	final ClassZoneAdapter adapter;

	ClassZoneDeleteListener(ClassZoneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", this.position);//位置
		// Removing it first makes the activity build dialog 20001 again for this bundle instead of
		// reusing one made for another row.
		this.adapter.activity.removeDialog(20001);
		this.adapter.activity.showDialog(20001, bundle);//显示对话框
	}
}
