/*
 * Writes each hour and minute change from a TimePicker into the given Calendar and leaves the date
 * fields alone.
 */
package com.pelnelix.learning.activity;

import android.widget.TimePicker;

import java.util.Calendar;

final class CourseTimeChangedListener implements TimePicker.OnTimeChangedListener {

	final CourseCreateActivity activity;
	private final Calendar calendar;

	CourseTimeChangedListener(final CourseCreateActivity activity,
			final Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public final void onTimeChanged(final TimePicker view, final int hourOfDay,
			final int minute) {
		// hourOfDay runs from 0 to 23, the same range as HOUR_OF_DAY, so 11 pm is stored as 23.
		this.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		this.calendar.set(Calendar.MINUTE, minute);
	}
}
