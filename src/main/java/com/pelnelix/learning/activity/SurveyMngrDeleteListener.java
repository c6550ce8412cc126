/*
 * Removes dialog 10001, then deletes the item in itemId only when it is positive; an id of 0 or
 * less deletes nothing.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class SurveyMngrDeleteListener implements DialogInterface.OnClickListener {

	final SurveyMngrActivity activity;
	
	SurveyMngrDeleteListener(SurveyMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(10001);
		if (activity.itemId > 0L)
			activity.deleteItem(activity.itemId);
	}

}
