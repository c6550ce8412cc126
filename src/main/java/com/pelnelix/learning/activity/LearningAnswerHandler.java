/*
 * Handler that turns the answer screen's timer messages into activity calls. Message 10000 runs
 * checkAnswerStatus and 10001 runs loadAnswerUsers. Any other code is ignored.
 */
package com.pelnelix.learning.activity;

import android.os.Handler;
import android.os.Message;

final class LearningAnswerHandler  extends Handler {
  
  final LearningAnswerActivity activity;
  
  LearningAnswerHandler(LearningAnswerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    // 消息类型
    switch (msg.what) {
    case 10000: {
      activity.checkAnswerStatus();
      break;
    }

    case 10001: {
      activity.loadAnswerUsers();
      break;
    }

    default:
      break;
    }
  }
}
