/*
 * Keeps the activity's receiver list and select-all flag in step with one row's checkbox. Checking
 * adds the row's user and turns select-all on once the receiver count equals the row count, for
 * example on checking the third of three rows. Unchecking removes the user and turns select-all
 * off.
 */
package com.pelnelix.learning.adapter;

import android.widget.CompoundButton;

final class ReceiverCheckListener implements CompoundButton.OnCheckedChangeListener{

	final ReceiverAdapter owner;
	private final int position;

	ReceiverCheckListener(ReceiverAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			owner.activity.getReceivers().add(owner.getItemAt(position));
			if (owner.activity.getReceivers().size() == owner.items.size()) {
				owner.activity.setSelectAll(isChecked);
			}
		}else{
			owner.activity.getReceivers().remove(owner.getItemAt(position));
			owner.activity.setSelectAll(isChecked);
		}
		
	}
}
