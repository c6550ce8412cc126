/*
 * Opens the activity's comment dialog when a comment under a note is long-pressed, passing the
 * note's position and the pressed comment's position in a Bundle under the keys "position" and
 * "commentPosition".
 */
package com.pelnelix.learning.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.pelnelix.view.RigidListView.OnItemLongClickListener;

final class MyNotesCommentLongClickListener implements OnItemLongClickListener {
  final MyNotesAdapter adapter;
  private final int position;

  MyNotesCommentLongClickListener(MyNotesAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Returns true to mark the long press as handled.
   */
  public final boolean onItemLongClick(View parent, ListAdapter list, int commentPosition) {
    Bundle args = new Bundle();
    args.putInt("position", position);
    args.putInt("commentPosition", commentPosition);
    // Removed first, so the dialog is rebuilt and reads these positions.
    adapter.activity.removeDialog(20000);
    adapter.activity.showDialog(20000, args);
    return true;
  }
}
