/*
 * Tapping an option row in the exam statistics opens ExamStatStudentListActivity for that option.
 * The option key, the exam's id and the current item's id travel as bundle extras under
 * option_key, paper_id and item_id.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelnelix.learning.entity.OptionStat;

final class ExamStatItemClickListener implements AdapterView.OnItemClickListener {

  final ExamStatActivity activity;

  ExamStatItemClickListener(ExamStatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row item is cast to OptionStat, so detailAdapter must hold only OptionStat entries.
    OptionStat stat = (OptionStat) activity.detailAdapter.getItem(position);
    Intent intent = new Intent(activity, ExamStatStudentListActivity.class);

    Bundle bundle = new Bundle();
    bundle.putString("option_key", stat.getOptionKey());
    bundle.putLong("paper_id", activity.exam.getId());
    bundle.putLong("item_id", activity.examItem.getId());

    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

}
