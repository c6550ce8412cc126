package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class GroupManageItemClickListener implements AdapterView.OnItemClickListener {
  final GroupManageActivity activity;

  GroupManageItemClickListener(GroupManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // pageNum is set first so loadTeamInfo uses the chosen item.
    activity.pageNum = activity.roundAdapter.getRoundAt(position);
    activity.loadTeamInfo();
  }
}
