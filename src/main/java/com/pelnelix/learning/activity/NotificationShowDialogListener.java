/*
 * View click handler that opens NotificationActivity's managed dialog with id 20001; the clicked
 * view itself is not inspected.
 */
package com.pelnelix.learning.activity;

import android.view.View;

final class NotificationShowDialogListener implements View.OnClickListener {

	final NotificationActivity activity;
	
	NotificationShowDialogListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showDialog(20001);
	}

}
