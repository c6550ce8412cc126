package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;
import com.pelnelix.util.StringUtils;

final class ExamMngrSaveListener implements DialogInterface.OnClickListener {

  final ExamMngrActivity activity;

  private final EditText contentInput;

  private final EditText answerInput;

  ExamMngrSaveListener(ExamMngrActivity activity, EditText contentInput, EditText answerInput) {
    this.activity = activity;
    this.contentInput = contentInput;
    this.answerInput = answerInput;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String subject = contentInput.getText().toString();
    // An empty subject only shows a toast; nothing is added.
    if (StringUtils.isEmpty(subject)) {
      activity.showToast(activity.getString(R.string.exam_manage_content_null));

    } else {
      String answer = answerInput.getText().toString();
      // type 4 needs no answer
      if (activity.itemType != 4
          && StringUtils.isEmpty(answer)) {
        activity.showToast(activity.getString(R.string.exam_manage_answer_null));
      } else {
        // The type spinner presets numsEdit to 2 or 4, but the user can edit it; an empty field or
        // one that is not a number reads as 0.
        activity.optionCount = StringUtils.parseCount(activity.numsEdit.getText().toString());
        ExamMngrActivity.createItem(activity, activity.itemType, subject, answer, activity.optionCount);
      }
    }
  }
}
