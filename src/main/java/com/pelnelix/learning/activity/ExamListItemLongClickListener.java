package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class ExamListItemLongClickListener implements AdapterView.OnItemLongClickListener {

  final ExamListActivity activity;

  ExamListItemLongClickListener(ExamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    // Saved before showing dialog 20001 because the delete confirm handler reads selectedPosition.
    activity.selectedPosition = position;
    activity.showDialog(20001);
    // Returning true consumes the long click, so no ordinary item click follows it.
    return true;
  }

}
