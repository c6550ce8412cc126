/*
 * Button handler that dismisses its dialog on a click, whichever button was pressed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * This monitor will shut a dialog window down.
 *
 */
final class CourseCreateDismissListener implements DialogInterface.OnClickListener {

	final CourseCreateActivity activity;

	CourseCreateDismissListener( CourseCreateActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		// The which argument is ignored, so every button closes the dialog.
		dialog.dismiss();
	}

}
