/*
 * Caches the title and three control views of one survey row for SurveyListAdapter.getView.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class SurveyViewHolder {
  final SurveyListAdapter adapter;
  TextView titleView;
  TextView toggleView;
  TextView deleteView;
  TextView statView;

  SurveyViewHolder(SurveyListAdapter adapter) {
    this.adapter = adapter;
  }
}
