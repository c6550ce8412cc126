/*
 * Records the row position on the activity and then shows dialog 10001.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class SurveyListRowDeleteListener implements View.OnClickListener {
  final SurveyListAdapter adapter;
  private final int position;

  SurveyListRowDeleteListener(SurveyListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v) {
    // Stored before the dialog is shown so the position is already on the activity when the dialog
    // opens.
    adapter.activity.setRemovePosition(position);
    adapter.activity.showDialog(10001);
  }
}
