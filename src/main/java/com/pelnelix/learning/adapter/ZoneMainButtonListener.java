package com.pelnelix.learning.adapter;

import android.view.View;

final class ZoneMainButtonListener implements View.OnClickListener {
  final ZoneAdapter adapter;
  private final int position;
  private final ZoneViewHolder holder;

  ZoneMainButtonListener(ZoneAdapter adapter, ZoneViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  public final void onClick(View v) {
    // The row's own main button is passed along with the note position taken at bind time.
    adapter.activity.showCommentPopup(holder.mainButton, position);
  }
}
