/*
 * Tapping a round row stores roundAdapter's value for that position in the activity's roundCount.
 * Nothing else happens on the tap.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class LearningAnswerSelectListener implements AdapterView.OnItemClickListener {
  final LearningAnswerActivity activity;

  LearningAnswerSelectListener(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.roundCount = activity.roundAdapter.getRoundAt(position);

  }
}
