/*
 * View click handler that closes StudentMngrActivity's managed dialog by its id 10000, not through
 * a dialog reference.
 */
package com.pelnelix.learning.activity;

import android.view.View;

final class StudentMngrCancelClickListener implements View.OnClickListener {

	final StudentMngrActivity activity;
	
	StudentMngrCancelClickListener(StudentMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.dismissDialog(10000);
	}

}
