package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

/**
 * Only the second radio makes the status hidden.
 */
final class StatusCreateVisibilityCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final StatusCreateActivity activity;
	
	StatusCreateVisibilityCheckedListener(StatusCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.visibilityRadio1.getId()) {
			activity.visible = true;
		} else if (checkedId == activity.visibilityRadio2.getId()) {
			activity.visible = false;
		} else {
			activity.visible = true;
		}
	}

}
