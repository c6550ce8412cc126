/*
 * Lists feature flags with a checkbox each, reflecting and editing whether the flag is enabled.
 * getView binds a cached PermissionViewHolder, sets the checkbox from the flag, then attaches a
 * PermissionCheckListener that writes changes back to that flag and reports them to the activity.
 * The list is set as a whole through setPermissions.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.PermissionMngrActivity;
import com.pelnelix.learning.entity.FeatureFlag;

import java.util.ArrayList;

/**
 * 权限控制页面权限 Adapter
 */
public final class PermissionAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private ArrayList permissions;
  /**
   * Package-visible so PermissionCheckListener can reach the activity.
   */
  PermissionMngrActivity activity;

  public PermissionAdapter(PermissionMngrActivity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    if (permissions == null) {
      permissions = new ArrayList();
    }
    else {
      permissions.clear();
    }
  }

  /**
   * Keeps the caller's list, so checkbox changes alter the caller's FeatureFlag objects.
   */
  public final void setPermissions(ArrayList features) {
    this.permissions = features;
  }

  public final int getCount() {
    return permissions.size();
  }

  public final Object getItem(int position) {
    return (FeatureFlag) permissions.get(position);
  }

  /**
   * Every row reports id 0.
   */
  public final long getItemId(int position) {
    return 0l;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    PermissionViewHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new PermissionViewHolder(this);
      view = inflater.inflate(R.layout.permisson_list_view_item, null);
      holder.nameView = (TextView) view.findViewById(R.id.permisson_list_item_tv);
      holder.checkBox = (CheckBox) view.findViewById(R.id.permisson_list_item_checkbox);
      view.setTag(holder);
    }
    else {
      holder = (PermissionViewHolder) convertView.getTag();
    }

    FeatureFlag permission = (FeatureFlag) permissions.get(position);
    holder.nameView.setText(permission.getName());

    // 复用的行上仍挂着上一项的监听器，先移除，避免 setChecked 改动上一项
    holder.checkBox.setOnCheckedChangeListener(null);
    if (permission.isEnabled()) {
      holder.checkBox.setChecked(true);
    }
    else {
      holder.checkBox.setChecked(false);
    }

    // Attached only after setChecked, so binding a row does not itself report a change to the
    // activity.
    holder.checkBox.setOnCheckedChangeListener(new PermissionCheckListener(this, permission));
    return view;
  }
}
