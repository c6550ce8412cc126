package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * Deletes the note. The dialog is not dismissed here.
 */
final class StatusDeleteListener implements DialogInterface.OnClickListener {

	final StatusActivity activity;
	
	StatusDeleteListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StatusActivity.deleteNote(activity);
	}

}
