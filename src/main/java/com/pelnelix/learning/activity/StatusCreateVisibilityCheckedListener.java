/*
 * Keeps StatusCreateActivity's privated flag in step with the visibility radio group: it is true
 * only when privateButton is checked, while openButton, a cleared group or any other id give
 * false.
 */
package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

final class StatusCreateVisibilityCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final StatusCreateActivity activity;
	
	StatusCreateVisibilityCheckedListener(StatusCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.openButton.getId()) {
			activity.privated = false;
		} else if (checkedId == activity.privateButton.getId()) {
			activity.privated = true;
		} else {
			activity.privated = false;
		}
	}

}
