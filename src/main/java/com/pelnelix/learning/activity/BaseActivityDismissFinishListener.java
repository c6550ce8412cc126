/*
 * Dialog button handler that first dismisses the dialog and then finishes the owning BaseActivity,
 * so the screen closes once the dialog has gone.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class BaseActivityDismissFinishListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	
	BaseActivityDismissFinishListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
