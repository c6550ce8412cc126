/*
 * Shows sent notifications, one row per Notice, with its receivers, creation time and content,
 * each inserted into a format string from the activity's resources. Rows reuse views through a
 * cached NotificationViewHolder. The list starts empty and is replaced as a whole with
 * setNotifications, while getNotifications returns the live list.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.NotificationActivity;
import com.pelnelix.learning.entity.Notice;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.DateFormat;
import com.pelnelix.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 通知记录页面 Adapter
 */
public final class NotificationAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private ArrayList notifications;

  private NotificationActivity activity;

  public NotificationAdapter(NotificationActivity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    if (notifications == null) {
      notifications = new ArrayList();
    }
    else {
      notifications.clear();
    }
  }

  private Notice getNotification(int position) {
    return (Notice) notifications.get(position);
  }

  public final ArrayList getNotifications() {
    return notifications;
  }

  /**
   * Replaces the reference rather than copying, so later changes to the passed list show up in
   * this adapter.
   */
  public final void setNotifications(ArrayList notifications) {
    this.notifications = notifications;
  }

  public final int getCount() {
    return notifications.size();
  }

  public final Object getItem(int position) {
    return getNotification(position);
  }

  /**
   * Every row reports id 0.
   */
  public final long getItemId(int position) {
    return 0l;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    NotificationViewHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new NotificationViewHolder(this);
      view = inflater.inflate(R.layout.notification_layout_list_item, null);

      holder.nameView = (TextView) view.findViewById(R.id.notification_list_item_name);
      holder.timeView = (TextView) view.findViewById(R.id.notification_list_item_time);
      holder.contentView = (TextView) view.findViewById(R.id.notification_list_item_content);

      view.setTag(holder);
    }
    else {
      holder = (NotificationViewHolder) convertView.getTag();
    }

    Notice notice = getNotification(position);
    StringBuffer buffer = new StringBuffer();
    // Receiver id 0 selects the all-users text; otherwise every user's name is followed by a
    // semicolon, so A and B give "A;B;".
    if (notice.getReceiverId() == 0) {
      buffer.append(activity.getString(R.string.notification_layout_all_user));
    }
    else {
      for (Iterator iter = notice.getUsers().iterator(); iter.hasNext();) {
        User user = (User) iter.next();
        buffer.append(user.getName()).append(';');
      }
    }

    holder.nameView.setText(String.format(activity.getString(R.string.notification_layout_receiver),
      buffer.toString()));
    // createTime is used as epoch milliseconds and shown as year, month, day, hour and minute.
    holder.timeView.setText(String.format(activity.getString(R.string.notification_layout_time),
      DateFormatter.format(new Date(notice.getCreateTime()), DateFormat.YYYY_MM_DD_HH_MM)));
    holder.contentView.setText(String.format(
      activity.getString(R.string.notification_layout_content), notice.getContent()));

    return view;
  }
}
