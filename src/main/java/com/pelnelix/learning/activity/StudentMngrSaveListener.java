/*
 * Dialog button version of the student save step: it reads name and mobile into the activity and
 * validates them. Only valid input creates the student and closes dialog 10000.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;

final class StudentMngrSaveListener implements DialogInterface.OnClickListener {

	final StudentMngrActivity activity;
	
	StudentMngrSaveListener(StudentMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.name	 = activity.nameInput.getText().toString();
		activity.mobile = activity.mobileInput.getText().toString();
		
		// The checks run in order, so a toast appears for the first failing field only; e.g. an
		// empty name with a bad number reports just the name.
		if (StringUtils.isEmpty(activity.name)) {
			activity.showToast(activity.getString(R.string.manage_teacher_layout_no_name));
		} else if (!TimeFormatter.isMobileNumber(activity.mobile)) {
			activity.showToast(activity.getString(R.string.manage_teacher_layout_error_mobile));
		} else {
			// createStudent runs before the dialog is dismissed by id, and only once both checks
			// have passed.
			activity.createStudent();
			activity.dismissDialog(10000);
		}
	}

}
