package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.QuizItem;
import com.pelnelix.util.StringUtils;

/**
 * Builds a question from the dialog text and saves it with the count.
 */
final class SurveyMngrSaveListener implements DialogInterface.OnClickListener {

	private final EditText	text;
	final SurveyMngrActivity	activity;
	
	SurveyMngrSaveListener(SurveyMngrActivity activity, EditText text) {
		this.activity	= activity;
		this.text		= text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The count is parsed before the content check, on every click; an empty field or one that
		// is not a number reads as 0.
		activity.count = StringUtils.parseCount(activity.countText.getText().toString());
		String content = text.getText().toString();
		// Empty content keeps the dialog open and shows a toast.
		if (content == null || content.equals("")) {
			activity.showToast(activity.getString(R.string.survey_paper_content_null));
		} else {
			QuizItem item = new QuizItem();
			item.setType(activity.itemType);
			item.setContent(content);
			activity.createItem(item, activity.count);
			dialog.dismiss();
		}
	}

}
