/*
 * Asks the activity to open the students view for the survey at the captured row position.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class SurveyListStatListener implements View.OnClickListener {
  final SurveyListAdapter adapter;
  private final int position;

  SurveyListStatListener(SurveyListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v) {
    adapter.activity.openSurveyStudents(position);
  }
}
