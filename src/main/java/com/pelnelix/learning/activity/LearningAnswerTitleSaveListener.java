package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;

final class LearningAnswerTitleSaveListener implements DialogInterface.OnClickListener {

  final LearningAnswerActivity activity;

  private final EditText input;

  LearningAnswerTitleSaveListener(LearningAnswerActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    String title = input.getText().toString();
    // Empty input only shows a toast, using the exam list's empty-title string. createRound runs
    // only for non-empty text.
    if (title == null || title.equals("")) {
      activity.showToast(activity.getString(R.string.exam_list_title_null));
    } else {
      activity.createRound(title);

      dialog.dismiss();
    }
  }
}
