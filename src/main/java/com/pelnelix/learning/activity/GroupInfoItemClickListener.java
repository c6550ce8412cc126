package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class GroupInfoItemClickListener implements AdapterView.OnItemClickListener {
  final GroupInfoActivity activity;

  GroupInfoItemClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // roundId is set first so loadTeamInfo runs with the chosen item.
    activity.roundId = activity.roundAdapter.getRoundAt(position);
    activity.loadTeamInfo();
  }
}
