/*
 * Dialog button handler that asks GroupManageActivity, through its static requestRegroup, to
 * regroup and then closes the dialog; the button id is not read.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class GroupManageRegroupListener implements DialogInterface.OnClickListener {
  final GroupManageActivity activity;

  GroupManageRegroupListener(GroupManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    // The regroup request is sent before the dialog closes.
    GroupManageActivity.requestRegroup(activity);

    dialog.dismiss();
  }

}
