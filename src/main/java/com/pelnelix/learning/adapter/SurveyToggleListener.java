/*
 * Flips a survey between open and closed when its toggle is clicked.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.Survey;

final class SurveyToggleListener implements View.OnClickListener {
  final SurveyListAdapter adapter;
  private final Survey survey;
  private final SurveyViewHolder holder;

  SurveyToggleListener(SurveyListAdapter adapter, Survey survey,
      SurveyViewHolder holder) {
    this.adapter = adapter;
    this.survey = survey;
    this.holder = holder;
  }

  /**
   * Each branch updates the button image and the survey object first, then passes the new state
   * and survey id to the activity; starting open gives the off image, opened false and
   * setSurveyOpen(false, id).
   */
  public final void onClick(View v) {
    if (survey.isOpened()) {
      holder.toggleView.setBackgroundResource(R.drawable.ic_btn_off);
      survey.setOpened(false);
      adapter.activity.setSurveyOpen(false, survey.getId());
    }
    else {
      holder.toggleView.setBackgroundResource(R.drawable.ic_btn_on);
      survey.setOpened(true);
      adapter.activity.setSurveyOpen(true, survey.getId());
    }
  }
}
