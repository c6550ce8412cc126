/*
 * Two-item choice dialog for the comment held in replyTarget: item 0 opens a reply to it, item 1
 * removes it, and any other index does nothing.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class StatusChoiceListener implements DialogInterface.OnClickListener {

	final StatusActivity activity;
	
	StatusChoiceListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			StatusActivity.showReplyTo(activity, activity.replyTarget);
		} else if (which == 1) {
			StatusActivity.removeComment(activity, activity.replyTarget);
		}
	}

}
