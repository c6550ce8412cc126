package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class LearningAnswerItemClickListener implements AdapterView.OnItemClickListener {
  final LearningAnswerActivity activity;

  LearningAnswerItemClickListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // choose the student.
    activity.chosenStudent = activity.studentAdapter.getStudentAt(position);
    // The chosen student stays in chosenStudent after this call. Its user's id is sent as the
    // chosen student.
    activity.chooseUser(activity.chosenStudent.getUser().getId());
  }
}
