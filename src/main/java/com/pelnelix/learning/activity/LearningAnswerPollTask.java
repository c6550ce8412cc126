/*
 * Repeating task: it sends message 10000 to the activity's handler, then reposts itself to run
 * again 5000 ms later.
 */
package com.pelnelix.learning.activity;

final class LearningAnswerPollTask implements Runnable {
  
  final LearningAnswerActivity activity;
    
  LearningAnswerPollTask(LearningAnswerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.handler.sendEmptyMessage(10000);
    activity.handler.postDelayed(this, 5000L);
  }
}
