/*
 * Caches the name view and checkbox of one permission row for PermissionAdapter.getView.
 */
package com.pelnelix.learning.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class PermissionViewHolder {
  final PermissionAdapter adapter;
  TextView nameView;
  CheckBox checkBox;

  PermissionViewHolder(PermissionAdapter adapter) {
    this.adapter = adapter;
  }
}
