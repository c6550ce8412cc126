/*
 * Image source picker: the dialog is dismissed first, then item 0 calls capturePhoto and any other
 * index calls pickFromGallery on the activity.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class StatusCreateChoiceListener implements DialogInterface.OnClickListener {

	final StatusCreateActivity activity;
	
	StatusCreateChoiceListener(StatusCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0)
			StatusCreateActivity.capturePhoto(activity);
		else
			StatusCreateActivity.pickFromGallery(activity);
	}

}
