package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.keo2o.ktzs.R;

/**
 * Sets the question type, default text and option count from the type position.
 */
final class SurveyMngrItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final EditText	text;
	final SurveyMngrActivity	activity;
	
	SurveyMngrItemSelectedListener(SurveyMngrActivity activity, EditText text) {
		this.activity	= activity;
		this.text		= text;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions 1 and 2 keep their index as the type and get 4 options.
		if (position == 1 || position == 2) {
			text.setText(R.string.exam_defalt_content_choice_item);
			activity.numsLayout.setVisibility(View.VISIBLE);
			activity.countText.setText("4");
			activity.itemType = position;
		} else if (position == 0) {
			text.setText(R.string.exam_defalt_content_false_item);
			activity.numsLayout.setVisibility(View.VISIBLE);
			activity.countText.setText("2");
			// Position 0 gets type 3 (0 + 3) and 2 options.
			activity.itemType = position + 3;
		} else {
			// Any other position gets type 4, empty text and a hidden count row.
			activity.itemType = 4;
			text.setText("");
			activity.numsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * With nothing selected, the type falls back to 1.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		activity.itemType = 1;
	}

}
