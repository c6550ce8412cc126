package com.pelnelix.learning.activity;

import android.view.View;

final class IntroduceClickListener implements View.OnClickListener {
  final IntroduceActivity activity;

  IntroduceClickListener(IntroduceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Any click opens login; the clicked view is ignored.
    activity.startLogin();
  }
}
