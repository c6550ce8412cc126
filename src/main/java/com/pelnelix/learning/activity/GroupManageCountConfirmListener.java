package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelnelix.util.StringUtils;

final class GroupManageCountConfirmListener implements DialogInterface.OnClickListener {
  final GroupManageActivity activity;

  private final EditText input;

  GroupManageCountConfirmListener(GroupManageActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    int newCount = StringUtils.parseCount(input.getText().toString());
    // createTeam runs once per parsed count; a count of zero or less skips it entirely.
    for (int i = 0; i < newCount; i++) {
      activity.createTeam();
    }
    dialog.dismiss();
  }

}
