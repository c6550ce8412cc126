/*
 * Caches the views of one chat row so ChatMessageAdapter.getView finds them once per inflation
 * rather than on every bind.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChatViewHolder {
  /**
   * Set once at construction; getView only fills the view fields.
   */
  final ChatMessageAdapter adapter;
  LinearLayout gravityLayout;
  View leftLayout;
  View rightLayout;
  LinearLayout bgLayout;
  ImageView leftAvatar;
  TextView leftName;
  ImageView rightAvatar;
  TextView rightName;
  TextView labelView;
  TextView timeView;

  ChatViewHolder(ChatMessageAdapter adapter) {
    this.adapter = adapter;
  }
}
