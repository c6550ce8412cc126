package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.SurveyListActivity;
import com.pelnelix.learning.entity.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷列表 Adapter
 */
public final class SurveyListAdapter extends BaseAdapter {
  SurveyListActivity activity;
  /**
   * The adapter reads this list directly; setSurveys swaps the reference and getSurveys returns it
   * live, not a copy.
   */
  private List surveys = new ArrayList();

  public SurveyListAdapter(SurveyListActivity activity) {
    this.activity = activity;
  }

  public final List getSurveys() {
    return surveys;
  }

  public final void removeSurvey(int position) {
    surveys.remove(position);
  }

  public final void addSurvey(Survey survey) {
    surveys.add(survey);
  }

  public final void setSurveys(List surveys) {
    this.surveys = surveys;
  }

  public final int getCount() {
    return surveys.size();
  }

  public final Object getItem(int position) {
    return surveys.get(position);
  }

  /**
   * Ids are row positions, so an id changes when an earlier survey is removed.
   */
  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    SurveyViewHolder holder;
    View view = convertView;
    // Rows come back recycled; a new row is inflated only when none is offered, and its holder
    // rides on the tag.
    if (view == null) {
      holder = new SurveyViewHolder(this);
      view = activity.getLayoutInflater()
                     .inflate(R.layout.manage_survey_list_item, null);

      holder.titleView = (TextView) view.findViewById(R.id.manage_survey_list_item_tv);
      holder.toggleView = (TextView) view.findViewById(R.id.manage_survey_list_item_btn);
      holder.deleteView = (TextView) view.findViewById(R.id.manage_survey_list_item_delete);
      holder.statView = (TextView) view.findViewById(R.id.manage_survey_list_item_stat);
      view.setTag(holder);
    }
    else {
      holder = (SurveyViewHolder) convertView.getTag();
    }

    Survey survey = (Survey) surveys.get(position);
    holder.titleView.setText(survey.getTitle());

    // Toggle, delete and statistics controls show only while the app role is manager or teacher.
    if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
      holder.toggleView.setVisibility(View.VISIBLE);
      holder.deleteView.setVisibility(View.VISIBLE);
      holder.statView.setVisibility(View.VISIBLE);

    }
    else {
      holder.toggleView.setVisibility(View.GONE);
      holder.deleteView.setVisibility(View.GONE);
      holder.statView.setVisibility(View.GONE);
    }

    if (survey.isOpened()) {
      holder.toggleView.setBackgroundResource(R.drawable.ic_btn_on);
    }
    else {
      holder.toggleView.setBackgroundResource(R.drawable.ic_btn_off);
    }

    // Listeners are rebuilt on every bind so a recycled row acts on the survey now shown, not the
    // previous one.
    holder.toggleView.setOnClickListener(new SurveyToggleListener(this, survey, holder));
    holder.deleteView.setOnClickListener(new SurveyDeleteListener2(this, position));
    holder.statView.setOnClickListener(new SurveyStatListener2(this, position));
    return view;
  }
}
