/*
 * Opens the activity's operation popup anchored at the row's main button, passing the note
 * position captured when the row was bound.
 */
package com.pelnelix.learning.adapter;

import android.view.View;

final class MyNotesMainButtonListener implements View.OnClickListener {
  final MyNotesAdapter adapter;
  private final int position;
  private final MyNotesViewHolder holder;

  MyNotesMainButtonListener(MyNotesAdapter adapter, MyNotesViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  public final void onClick(View v) {
    adapter.activity.showOperationPopup(holder.mainButton, position);
  }
}
