/*
 * Menu dialog for the comment held in replyTarget where only item 0 does anything: it opens a
 * reply, and other items fall through.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class StatusMenuListener implements DialogInterface.OnClickListener {

	final StatusActivity activity;
	
	StatusMenuListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0)
			StatusActivity.showReplyTo(activity, activity.replyTarget);
	}

}
