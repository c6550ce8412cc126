/*
 * Dialog button handler that closes StudentMngrActivity's managed dialog by its id 10000,
 * whichever button was pressed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class StudentMngrCancelListener implements DialogInterface.OnClickListener {

	final StudentMngrActivity activity;
	
	StudentMngrCancelListener(StudentMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(10000);
	}

}
