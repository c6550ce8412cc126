/*
 * Select-all toggle for the notification receiver list: it makes the activity's selected set match
 * the adapter's items, then refreshes the list rows.
 */
package com.pelnelix.learning.activity;

import android.widget.CompoundButton;

final class NotificationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final NotificationActivity activity;
	
	NotificationCheckedChangeListener(NotificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Clearing first means unchecking leaves nothing selected, and checking replaces the set
		// instead of appending, so no receiver is added twice.
		activity.selectedReceivers.clear();
		if (isChecked)
			activity.selectedReceivers.addAll(activity.receiverAdapter.getItems());
		
		activity.receiverAdapter.notifyDataSetChanged();
	}

}
