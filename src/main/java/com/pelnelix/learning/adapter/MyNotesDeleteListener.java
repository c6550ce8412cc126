/*
 * Sends a tap on a note row's delete view to the activity's dialog 20001.
 */
package com.pelnelix.learning.adapter;

import android.os.Bundle;
import android.view.View;

final class MyNotesDeleteListener implements View.OnClickListener {
  final MyNotesAdapter adapter;
  private final int position;

  MyNotesDeleteListener(MyNotesAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v) {
    Bundle args = new Bundle();
    // The note position travels to dialog 20001 in the bundle under "position".
    args.putInt("position", position);
    // Dropped first so the dialog is created again from this bundle, not reused with another
    // note's position.
    adapter.activity.removeDialog(20001);
    adapter.activity.showDialog(20001, args);
  }
}
