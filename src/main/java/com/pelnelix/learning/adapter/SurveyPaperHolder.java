/*
 * Holds one survey question row's title, four option views and input field, kept in the row's tag.
 */
package com.pelnelix.learning.adapter;

import android.widget.EditText;
import android.widget.TextView;

final class SurveyPaperHolder {
	final SurveyPaperAdapter owner;

	TextView titleView;
	TextView optionAView;
	TextView optionBView;
	TextView optionCView;
	TextView optionDView;
	EditText inputView;

	SurveyPaperHolder(SurveyPaperAdapter owner) {
		this.owner = owner;
	}

}
