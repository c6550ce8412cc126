/*
 * Copies each date change from a DatePicker into the given Calendar and leaves its hour, minute
 * and other fields as they were.
 */
package com.pelnelix.learning.activity;

import android.widget.DatePicker;

import java.util.Calendar;

final class CourseDateChangedListener implements DatePicker.OnDateChangedListener {

	final CourseCreateActivity activity;
	private final Calendar calendar;

	CourseDateChangedListener(final CourseCreateActivity activity,
			final Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public final void onDateChanged(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		this.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based in both DatePicker and Calendar, so it passes through
		// unchanged, and March arrives as 2.
		this.calendar.set(Calendar.MONTH, monthOfYear);
		this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	}
}
