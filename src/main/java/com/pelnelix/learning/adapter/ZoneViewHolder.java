package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.view.RigidListView;

/**
 * Caches one note row's views; commentList gets a new adapter each time the row is bound.
 */
final class ZoneViewHolder {
  final ZoneAdapter adapter;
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

  ZoneViewHolder(ZoneAdapter adapter) {
    this.adapter = adapter;
  }
}
