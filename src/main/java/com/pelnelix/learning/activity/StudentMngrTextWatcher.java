package com.pelnelix.learning.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelix.util.TimeFormatter;

/**
 * Looks up the user when the field holds a valid mobile number.
 */
final class StudentMngrTextWatcher implements TextWatcher {

	final StudentMngrActivity activity;
	
	StudentMngrTextWatcher(StudentMngrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		// The lookup runs only for a valid number that differs from the stored one, so
		// retyping the same number does not repeat it.
		if (text != null && TimeFormatter.isMobileNumber(text) && !text.equals(activity.mobile)) {
			activity.mobile = text.toString();
			StudentMngrActivity.doShowUser(activity);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
