package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.activity.LearningActivity;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;
import com.pelnelix.view.RigidListView;

import java.util.ArrayList;

public final class ZoneAdapter extends BaseAdapter {
  LearningActivity activity;
  private LayoutInflater inflater;
  /**
   * reset clears this list in place, so the reference returned by getZones stays valid.
   */
  private ArrayList zones;

  public ZoneAdapter(LearningActivity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    reset();
  }

  public final void reset() {
    if (zones == null) {
      zones = new ArrayList();
    }
    else {
      zones.clear();
    }
  }

  /**
   * Listeners hold positions from bind time, so rows need rebinding after a removal to target the
   * right note.
   */
  public final void removeZone(int pos) {
    zones.remove(pos);
  }

  public final void addZones(ArrayList zones2) {
    zones.addAll(zones2);
  }

  public final Note getZone(int position) {
    return (Note) zones.get(position);
  }

  public final ArrayList getZones() {
    return zones;
  }

  public final int getCount() {
    return zones.size();
  }

  public final Object getItem(int position) {
    return getZone(position);
  }

  public final long getItemId(int position) {
    return 0l;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    ZoneViewHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new ZoneViewHolder(this);
      view = inflater.inflate(R.layout.zone_layout_list_item, null);

      holder.avatarView = (ImageView) view.findViewById(R.id.zone_list_item_avatar);
      holder.nameView = (TextView) view.findViewById(R.id.zone_list_item_name);
      holder.timeView = (TextView) view.findViewById(R.id.zone_list_item_time);
      holder.attachView = (ImageView) view.findViewById(R.id.zone_list_item_attach);
      holder.contentView = (TextView) view.findViewById(R.id.zone_list_item_content);
      holder.mainButton = (TextView) view.findViewById(R.id.zone_list_item_main_btn);
      holder.likeView = (TextView) view.findViewById(R.id.zone_layout_list_item_like_tv);
      holder.commentList = (RigidListView) view.findViewById(R.id.zone_layout_list_item_comment_list);
      holder.dividerView = (ImageView) view.findViewById(R.id.zone_layout_list_item_divider);
      holder.deleteView = (TextView) view.findViewById(R.id.zone_list_item_delete_tv);
      holder.bottomLayout = (LinearLayout) view.findViewById(R.id.zone_layout_list_item_bottom_layout);

      view.setTag(holder);
    }
    else {
      holder = (ZoneViewHolder) convertView.getTag();
    }

    final Note zone = getZone(position);
    int likeCount = zone.getLikeCount();
    // Names come from the likes list, joined with ", ": A, B, C gives "A, B, C". likeCount only
    // decides visibility.
    if (likeCount > 0) {
      TextView likeView = holder.likeView;
      ArrayList likes = zone.getLikes();
      StringBuffer text = new StringBuffer();
      for (int j = 0; j < likes.size(); j++) {
        User user = (User) likes.get(j);
        if (j > 0) {
          text.append(", ");
        }
        text.append(user.getName());
      }
      likeView.setText(text.toString());
      holder.likeView.setVisibility(View.VISIBLE);
    }
    else {
      holder.likeView.setVisibility(View.GONE);
    }

    int commentCount = zone.getCommentCount();
    if (commentCount > 0) {
      // The divider separates likes from comments, so it shows only when both are present.
      if (likeCount == 0) {
        holder.dividerView.setVisibility(View.GONE);
      }
      else {
        holder.dividerView.setVisibility(View.VISIBLE);
      }

      // A fresh comment adapter is built on each bind, so a recycled row never shows another
      // note's comments.
      CommentAdapter adapter = new CommentAdapter(activity);
      adapter.addComments(zone.getComments());
      holder.commentList.setVisibility(View.VISIBLE);
      holder.commentList.setAdapter(adapter);
    }
    else {
      holder.dividerView.setVisibility(View.GONE);
      holder.commentList.setVisibility(View.GONE);
    }

    // With neither likes nor comments the whole bottom area is hidden.
    if (likeCount == 0 && commentCount == 0) {
      holder.bottomLayout.setVisibility(View.GONE);
    }
    else {
      holder.bottomLayout.setVisibility(View.VISIBLE);
    }

    // Delete shows only on notes whose author id matches the course user's id.
    if (zone.getUser().getId() == AppManager.getInstance().getUser().getId()) {
      holder.deleteView.setVisibility(View.VISIBLE);
    }
    else {
      holder.deleteView.setVisibility(View.GONE);
    }

    holder.nameView.setText(zone.getUser().getName());
    // Placeholder set first so a recycled row without an avatar URL does not keep the earlier
    // picture.
    holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
    holder.timeView.setText(TimeFormatter.formatRelativeTime(zone.getCreateTime()));
    holder.contentView.setText(zone.getContent());

    if (!StringUtils.isEmpty(zone.getUser().getAvatarUrl())) {
      holder.avatarView.setVisibility(View.VISIBLE);
      String avatarPath = ".mytrain/origin";
      ImageLoader.getInstance().load(zone.getUser().getAvatarUrl(), avatarPath, holder.avatarView);
    }

    if (StringUtils.isEmpty(zone.getAttachUrl())) {
      holder.attachView.setVisibility(View.GONE);
    }
    else {
      holder.attachView.setVisibility(View.VISIBLE);

      String attachPath = ".mytrain/origin";
      ImageLoader.getInstance().load(zone.getAttachUrl(), attachPath, holder.attachView);
    }

    // Listeners are replaced on every bind and carry this row's current position.
    holder.deleteView.setOnClickListener(new ZoneDeleteListener(this, position));
    holder.mainButton.setOnClickListener(new ZoneMainButtonListener(this, holder, position));
    holder.commentList.setOnItemLongClickListener(new ZoneCommentLongClickListener(this, position));
    holder.contentView.setOnClickListener(new ZoneStatusClickListener(activity, zone));
    return view;
  }
}
