/*
 * Dialog button handler that reads the survey name from the given EditText on each click. Either a
 * toast is shown, or the survey is created and the dialog dismissed.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;

/**
 * Creates a survey with the entered name when it is not empty.
 */
final class SurveyListCreateListener implements DialogInterface.OnClickListener {

	private final EditText	text;
	final SurveyListActivity	activity;
	
	SurveyListCreateListener(SurveyListActivity activity, EditText text) {
		this.activity	= activity;
		this.text		= text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = text.getText().toString();
		// Both null and empty text give the toast, and createSurvey is skipped; any non-empty
		// name, even blank spaces, is accepted.
		if (name == null || name.equals("")) {
			activity.showToast(activity.getString(R.string.sdk_label_ok));
		} else {
			SurveyListActivity.createSurvey(activity, name);
			dialog.dismiss();
		}
	}

}
