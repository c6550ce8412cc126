package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class GroupManageDeleteConfirmListener implements DialogInterface.OnClickListener {
  final GroupManageActivity activity;

  GroupManageDeleteConfirmListener(GroupManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // The team is deleted before the dialog closes.
    activity.deleteTeam();

    dialog.dismiss();
  }

}
