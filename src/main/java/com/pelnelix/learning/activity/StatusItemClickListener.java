/*
 * Tapping a comment row takes the comment at that position from commentAdapter and opens a reply
 * to it, without changing replyTarget.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class StatusItemClickListener implements AdapterView.OnItemClickListener {

	final StatusActivity activity;
	
	StatusItemClickListener(StatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatusActivity.showReplyTo(activity, activity.commentAdapter.getItemAt(position));
	}

}
