/*
 * Dialog button handler held by a LearningAnswerActivity; it dismisses the dialog on any button,
 * because the which argument is never checked.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class AnswerDismissListener implements DialogInterface.OnClickListener {

	final LearningAnswerActivity activity;
	
	AnswerDismissListener(LearningAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
