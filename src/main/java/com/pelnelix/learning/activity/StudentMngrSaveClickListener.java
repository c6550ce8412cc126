/*
 * Save button handler for the student form: it copies name and mobile from the inputs into the
 * activity, checks them, and only when both pass creates the student and closes dialog 10000.
 */
package com.pelnelix.learning.activity;

import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;

final class StudentMngrSaveClickListener implements View.OnClickListener {

	final StudentMngrActivity activity;
	
	StudentMngrSaveClickListener(StudentMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The fields are stored before the checks, so the activity holds the typed values even
		// when validation fails.
		activity.name	 = activity.nameInput.getText().toString();
		activity.mobile = activity.mobileInput.getText().toString();
		
		// The name is checked first; an empty name shows only its toast, even when the mobile
		// number is also invalid.
		if (StringUtils.isEmpty(activity.name)) {
			activity.showToast(activity.getString(R.string.manage_teacher_layout_no_name));
		} else if (!TimeFormatter.isMobileNumber(activity.mobile)) {
			activity.showToast(activity.getString(R.string.manage_teacher_layout_error_mobile));
		} else {
			activity.createStudent();
			activity.dismissDialog(10000);
		}
	}

}
