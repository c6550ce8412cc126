package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelnelix.util.StringUtils;

/**
 * Handles confirmation of the score dialog. The typed score goes to the chosen student,
 * and nothing happens when no student is chosen.
 */
final class ScoreInputConfirmListener implements DialogInterface.OnClickListener {

	private final EditText		text;
	final LearningAnswerActivity	activity;
	
	ScoreInputConfirmListener(LearningAnswerActivity activity, EditText text) {
		this.activity	= activity;
		this.text		= text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int score = StringUtils.parseCount(text.getText().toString());
		if (activity.chosenStudent != null) {
			// The award goes to the chosen student.
			activity.createAward(activity.chosenStudent.getUser().getId(), score);
		}
	}

}
