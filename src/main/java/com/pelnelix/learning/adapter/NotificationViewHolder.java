/*
 * Caches the three text views of one notification row for reuse by NotificationAdapter.getView.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class NotificationViewHolder {
  final NotificationAdapter adapter;
  TextView nameView;
  TextView timeView;
  TextView contentView;

  NotificationViewHolder(NotificationAdapter adapter) {
    this.adapter = adapter;
  }
}
