package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.AppManager;

/**
 * Stores the pressed comment in replyTarget so the dialog listeners act on it.
 */
final class StatusItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final StatusActivity activity;
	
	StatusItemLongClickListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.replyTarget = activity.commentAdapter.getItemAt(position);
    	// The dialog shown depends on whether the target's author is the current user: 2002 if it
    	// is, otherwise 2001.
    	if (AppManager.getInstance().isCurrentUser(activity.replyTarget.getUserId())) {
    		activity.showDialog(2002);
    	} else {
    		activity.showDialog(2001);
    	}
		// The long press is consumed, so letting go does not also click the comment.
		return true;
	}

}
