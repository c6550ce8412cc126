/*
 * Tapping an exam row looks up that row's paper in the activity's examAdapter by list position and
 * hands it to openExamManager to manage the exam.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.entity.Paper;

final class ExamListItemClickListener implements AdapterView.OnItemClickListener {

  final ExamListActivity activity;

  ExamListItemClickListener(ExamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Paper paper = activity.examAdapter.getEntity(position);
    activity.openExamManager(paper);
  }
}
