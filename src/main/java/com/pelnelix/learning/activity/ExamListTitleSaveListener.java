package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.keo2o.ktzs.R;

final class ExamListTitleSaveListener implements DialogInterface.OnClickListener {

  final ExamListActivity activity;

  private final EditText input;

  ExamListTitleSaveListener(ExamListActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    String title = input.getText().toString();
    // Empty input only shows a toast, and createExam is not called.
    if (title == null || title.equals("")) {
      activity.showToast(activity.getString(R.string.exam_list_title_null));
    } else {
      activity.createExam(title);

      // Reached only after a non-empty title has been passed to createExam.
      dialog.dismiss();
    }
  }
}
