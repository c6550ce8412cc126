/*
 * Shows a chat conversation in a list, one row per message, keeping the messages in ascending id
 * order. addMessage appends newer messages at the tail and prependMessages inserts older ones at
 * the head, so the list stays sorted as long as callers feed them in those directions. getView
 * reuses row views through ChatViewHolder and lays each one out to the right when the message's
 * user id equals the signed-in user's id, otherwise to the left. reset must run before any add,
 * which the constructor guarantees, because the list is created there.
 */
package com.pelnelix.learning.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.ChatHomeActivity;
import com.pelnelix.learning.entity.Message;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.DateFormat;
import com.pelnelix.util.DateFormatter;
import com.pelnelix.util.EmoticonSetter;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 聊天页面消息 Adapter
 */
public final class ChatMessageAdapter extends BaseAdapter {
  /**
   * Taken from the activity once in the constructor and reused for every new row.
   */
  private LayoutInflater inflater;
  /**
   * Ordered by ascending message id, index 0 being the oldest; cleared in place by reset rather
   * than replaced.
   */
  private ArrayList messages;

  /**
   * Fetched only while null, so later resets keep the same user; getView compares each message's
   * user id with this user's id.
   */
  private User currentUser;
  private ChatHomeActivity activity;

  public ChatMessageAdapter(ChatHomeActivity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    reset();
  }

  public final Message getMessage(int position) {
    return (Message) messages.get(position);
  }

  /**
   * Empties the list in place and loads the current user on first use only.
   */
  public final void reset() {
    if (currentUser == null) {
      currentUser = AppManager.getInstance().getUser();
    }

    if (messages == null) {
      messages = new ArrayList();
    }
    else {
      messages.clear();
    }
  }

  /**
   * Appends only a non-null message whose id exceeds the last held id, so duplicates and older
   * messages are dropped: with a last id of 10, a message with id 10 is ignored and one with id 11
   * is appended. An empty list accepts any non-null message.
   */
  public final void addMessage(Message msg) {
    Message latest = null;
    if (messages.size() > 0) {
      latest = (Message) messages.get(messages.size() - 1);
    }

    if (msg != null && (latest == null || msg.getId() > latest.getId())) {
      messages.add(msg);
    }
  }

  /**
   * Each message is compared with the oldest one held, read once before the loop; an empty list
   * takes every message.
   */
  public final void prependMessages(ArrayList others) {
    Message oldest = null;
    if (messages.size() > 0) {
      oldest = (Message) messages.get(0);
    }

    for (Iterator iter = others.iterator(); iter.hasNext();) {
      Message message = (Message) iter.next();
      if (oldest == null || message.getId() < oldest.getId()) {
        // Each accepted message goes to index 0, which reverses the iteration order: with oldest
        // id 6 and others [5, 4, 3], the list becomes [3, 4, 5, 6]; passing [3, 4, 5] instead
        // would give [5, 4, 3, 6].
        messages.add(0, message);
      }
    }
  }

  public final int getCount() {
    return messages.size();
  }

  public final Object getItem(int position) {
    return getMessage(position);
  }

  /**
   * Every row reports id 0, so item ids cannot tell rows apart.
   */
  public final long getItemId(int position) {
    return 0l;
  }

  /**
   * Inflates a row and looks up its views once, caching them in a ChatViewHolder tag; a recycled
   * convertView reuses that holder, so every field below must be set again for each message.
   */
  public final View getView(int position, View convertView, ViewGroup parent) {
    ChatViewHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new ChatViewHolder(this);
      view = inflater.inflate(R.layout.message_list_view_item, null);

      holder.gravityLayout = (LinearLayout) view.findViewById(R.id.message_item_gravity_layout);
      holder.leftLayout = view.findViewById(R.id.message_item_left_ll);
      holder.leftAvatar = (ImageView) view.findViewById(R.id.message_item_left_avatar);
      holder.leftName = (TextView) view.findViewById(R.id.message_item_left_name);
      holder.rightLayout = view.findViewById(R.id.message_item_right_ll);
      holder.rightAvatar = (ImageView) view.findViewById(R.id.message_item_right_avatar);
      holder.rightName = (TextView) view.findViewById(R.id.message_item_right_name);

      holder.bgLayout = (LinearLayout) view.findViewById(R.id.message_item_bg_layout);
      holder.labelView = (TextView) view.findViewById(R.id.message_item_label_tv);
      holder.timeView = (TextView) view.findViewById(R.id.message_item_time_tv);
      view.setTag(holder);
    }
    else {
      holder = (ChatViewHolder) convertView.getTag();
    }

    final Message message = getMessage(position);
    LinearLayout.LayoutParams bgLp = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    if (message.getUserId() == currentUser.getId()) {
      holder.gravityLayout.setGravity(Gravity.RIGHT);

      holder.rightLayout.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the unused side's space in the row.
      holder.leftLayout.setVisibility(View.INVISIBLE);
      holder.rightName.setText(message.getUser().getName());
      // 当前用户头像
      holder.rightAvatar.setImageResource(R.drawable.ic_contact_avatar);
      if (!StringUtils.isEmpty(message.getUser().getAvatarUrl())) {
        ImageLoader.getInstance().load(message.getUser().getAvatarUrl(), ".mytrain/origin",
          holder.rightAvatar);
      }

      // The 50-pixel left margin keeps own-message bubbles off the left edge; the other branch
      // uses the right margin instead.
      bgLp.setMargins(50, 0, 0, 0);
      holder.bgLayout.setLayoutParams(bgLp);
      holder.bgLayout.setBackgroundResource(R.drawable.chatto_bg_normal);

    }
    else {
      holder.gravityLayout.setGravity(Gravity.LEFT);

      holder.leftLayout.setVisibility(View.VISIBLE);
      holder.rightLayout.setVisibility(View.INVISIBLE);
      holder.leftName.setText(message.getUser().getName());
      holder.leftAvatar.setImageResource(R.drawable.ic_contact_avatar);
      if (!StringUtils.isEmpty(message.getUser().getAvatarUrl())) {
        ImageLoader.getInstance().load(message.getUser().getAvatarUrl(), ".mytrain/origin",
          holder.leftAvatar);
      }

      bgLp.setMargins(0, 0, 50, 0);
      holder.bgLayout.setLayoutParams(bgLp);
      holder.bgLayout.setBackgroundResource(R.drawable.chatfrom_bg_normal);
    }

    String label = message.getContent();
    // The content goes through EmoticonSetter rather than a plain setText.
    EmoticonSetter.setEmoticonText(activity, holder.labelView, label);

    // createTime is used as epoch milliseconds for java.util.Date.
    holder.timeView.setText(DateFormatter.format(new Date(message.getCreateTime()),
      DateFormat.MM_DD_HH_MM));
    return view;
  }
}
