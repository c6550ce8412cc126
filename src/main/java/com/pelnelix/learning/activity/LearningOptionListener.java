package com.pelnelix.learning.activity;

import android.content.DialogInterface;

/**
 * 处理dialog选项点击事件
 */
final class LearningOptionListener implements DialogInterface.OnClickListener {

  final LearningActivity activity;

  LearningOptionListener(LearningActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // which is the chosen item index: 0 calls showReplyInput, 1 calls removeComment, and other
    // indexes do nothing.
    if (which == 0) {
       activity.showReplyInput(activity.replyTo);
    } else if (which == 1) {
      activity.removeComment();
    }
  }
}
