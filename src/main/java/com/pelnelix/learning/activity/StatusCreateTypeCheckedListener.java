package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

/**
 * Maps the checked radio to type 1, 2 or 3. Submit is disabled only for type 3.
 */
final class StatusCreateTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final StatusCreateActivity activity;
	
	StatusCreateTypeCheckedListener(StatusCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.typeRadio1.getId()) {
			activity.type = 1;
			activity.submitButton.setEnabled(true);
		} else if (checkedId == activity.typeRadio2.getId()) {
			activity.type = 2;
			activity.submitButton.setEnabled(true);
		} else if (checkedId == activity.typeRadio3.getId()) {
			activity.type = 3;
			activity.submitButton.setEnabled(false);
			// Type 3 also marks the first visibility radio as selected.
			activity.visibilityRadio1.setSelected(true);
		} else {
			activity.type = 1;
			activity.submitButton.setEnabled(true);
		}
	}

}
