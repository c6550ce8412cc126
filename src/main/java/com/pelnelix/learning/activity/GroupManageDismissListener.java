/*
 * Dialog button handler on the group management screen that only dismisses its dialog and does not
 * touch the activity.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class GroupManageDismissListener implements DialogInterface.OnClickListener {
  final GroupManageActivity activity;

  GroupManageDismissListener(GroupManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    dialog.dismiss();
  }

}
