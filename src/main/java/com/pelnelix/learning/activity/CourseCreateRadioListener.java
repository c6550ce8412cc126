/*
 * Mirrors whether the open radio is checked into the activity's isOpen flag.
 */
package com.pelnelix.learning.activity;

import android.widget.RadioGroup;

final class CourseCreateRadioListener implements RadioGroup.OnCheckedChangeListener {

	final CourseCreateActivity activity;

	CourseCreateRadioListener( CourseCreateActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged( RadioGroup group, int checkedId ) {
		// Any other ID, including -1 when the group is cleared, sets isOpen false.
		if ( checkedId == activity.openRadio.getId() ) {
			activity.isOpen = true;
		} else {
			activity.isOpen = false;
		}
	}
	
}
