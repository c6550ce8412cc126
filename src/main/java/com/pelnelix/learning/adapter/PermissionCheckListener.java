/*
 * Writes a checkbox change into its FeatureFlag and then passes the updated flag to the activity.
 */
package com.pelnelix.learning.adapter;

import android.widget.CompoundButton;

import com.pelnelix.learning.entity.FeatureFlag;

final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PermissionAdapter adapter;
  private final FeatureFlag permission;

  PermissionCheckListener(PermissionAdapter adapter, FeatureFlag permission) {
    this.adapter = adapter;
    this.permission = permission;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The flag is updated before the call, so the activity receives the new enabled state.
    permission.setEnabled(isChecked);
    adapter.activity.updatePermission(permission);
  }
}
