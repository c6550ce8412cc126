/*
 * Caches the views of one note row so MyNotesAdapter.getView looks them up once per inflation;
 * every field is reassigned on each bind.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.view.RigidListView;

final class MyNotesViewHolder {
  /**
   * Set once at construction; getView fills the view fields.
   */
  final MyNotesAdapter adapter;
  ImageView avatarView;
  TextView nameView;
  TextView timeView;
  TextView contentView;
  TextView deleteView;
  TextView likeView;
  ImageView attachView;
  RigidListView commentList;
  TextView mainButton;
  ImageView dividerView;
  LinearLayout bottomLayout;

  MyNotesViewHolder(MyNotesAdapter adapter) {
    this.adapter = adapter;
  }
}
