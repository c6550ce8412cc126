/*
 * Tapping a round in the list stores that round's value as roundId on the activity and reloads the
 * team info for the chosen round.
 */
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
    // roundId is set first so loadTeamInfo uses the chosen item.
    activity.roundId = activity.roundAdapter.getRoundAt(position);
    activity.loadTeamInfo();
  }
}
