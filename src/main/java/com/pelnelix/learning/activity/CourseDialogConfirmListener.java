/*
 * On the confirm click, reads the date and time currently shown by the two pickers into the shared
 * Calendar, then asks the activity to redisplay its times.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

final class CourseDialogConfirmListener implements DialogInterface.OnClickListener {

	final CourseCreateActivity activity;
	private final Calendar calendar;
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	CourseDialogConfirmListener(final CourseCreateActivity activity,
			final Calendar calendar, final DatePicker datePicker,
			final TimePicker timePicker) {
		this.activity = activity;
		this.calendar = calendar;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		this.calendar.set(Calendar.YEAR, this.datePicker.getYear());
		this.calendar.set(Calendar.MONTH, this.datePicker.getMonth());
		this.calendar.set(Calendar.DAY_OF_MONTH,
				this.datePicker.getDayOfMonth());

		// getCurrentHour gives the hour as 0 to 23, matching HOUR_OF_DAY, so 2 pm is stored as 14.
		// The Integer results are unboxed with intValue.
		this.calendar.set(Calendar.HOUR_OF_DAY, this.timePicker.getCurrentHour()
				.intValue());
		this.calendar.set(Calendar.MINUTE, this.timePicker.getCurrentMinute()
				.intValue());
		// showTimes runs only after every field is set, so it sees the complete date and time.
		this.activity.showTimes();
	}
}
