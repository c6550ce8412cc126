/*
 * Shows a list of notes, each with author, relative time, text, optional attachment image, likes
 * and comments. getView binds a row through a cached MyNotesViewHolder and attaches listeners that
 * carry the row position back to the LearningActivity for deleting, the operation popup, comment
 * long-press and opening a note. The list is filled with addNotes and trimmed with removeNote, and
 * the activity may read it live through getNotes.
 */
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

public final class MyNotesAdapter extends BaseAdapter {
  /**
   * Package-visible so the listener classes in this package can call back into the activity.
   */
  LearningActivity activity;
  private LayoutInflater inflater;
  /**
   * reset clears this list in place, so the reference returned by getNotes stays valid.
   */
  private ArrayList notes;

  public MyNotesAdapter(LearningActivity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    reset();
  }

  public final void reset() {
    if (notes == null) {
      notes = new ArrayList();
    }
    else {
      notes.clear();
    }
  }

  /**
   * Later notes shift down one index, so listeners already bound with a position point at the old
   * indexes until their rows are rebound.
   */
  public final void removeNote(int pos) {
    notes.remove(pos);
  }

  /**
   * Appends after the existing notes without any ordering or duplicate check.
   */
  public final void addNotes(ArrayList newNotes) {
    notes.addAll(newNotes);
  }

  public final Note getNote(int position) {
    return (Note) notes.get(position);
  }

  public final ArrayList getNotes() {
    return notes;
  }

  public final int getCount() {
    return notes.size();
  }

  public final Object getItem(int position) {
    return getNote(position);
  }

  /**
   * Every row reports id 0.
   */
  public final long getItemId(int position) {
    return 0l;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    MyNotesViewHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new MyNotesViewHolder(this);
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
      holder = (MyNotesViewHolder) convertView.getTag();
    }

    final Note note = getNote(position);
    // The count decides whether likes show, but the names come from the likes list: likes A and B
    // give "A, B".
    int likeCount = note.getLikeCount();
    if (likeCount > 0) {
      ArrayList likes = note.getLikes();
      StringBuffer text = new StringBuffer();
      for (int j = 0; j < likes.size(); j++) {
        User user = (User) likes.get(j);
        if (j > 0) {
          text.append(", ");
        }
        text.append(user.getName());
      }
      holder.likeView.setText(text.toString());
      holder.likeView.setVisibility(View.VISIBLE);
    }
    else {
      holder.likeView.setVisibility(View.GONE);
    }

    int commentCount = note.getCommentCount();
    if (commentCount > 0) {
      // The divider appears only when both likes and comments are shown.
      if (likeCount == 0) {
        holder.dividerView.setVisibility(View.GONE);
      }
      else {
        holder.dividerView.setVisibility(View.VISIBLE);
      }

      // A new CommentAdapter is built on every bind, so the comment list always reflects the
      // current note.
      CommentAdapter adapter = new CommentAdapter(activity);
      adapter.addComments(note.getComments());
      holder.commentList.setVisibility(View.VISIBLE);
      holder.commentList.setAdapter(adapter);
    }
    else {
      holder.dividerView.setVisibility(View.GONE);
      holder.commentList.setVisibility(View.GONE);
    }

    // The bottom area is hidden only when the note has no likes and no comments.
    if (likeCount == 0 && commentCount == 0) {
      holder.bottomLayout.setVisibility(View.GONE);
    }
    else {
      holder.bottomLayout.setVisibility(View.VISIBLE);
    }

    // Delete shows only on notes whose author id matches the signed-in user's id.
    if (note.getUser().getId() == AppManager.getInstance().getUser().getId()) {
      holder.deleteView.setVisibility(View.VISIBLE);
    }
    else {
      holder.deleteView.setVisibility(View.GONE);
    }

    holder.nameView.setText(note.getUser().getName());
    // Placeholder first, so a recycled row does not show the previous note's avatar.
    holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
    holder.timeView.setText(TimeFormatter.formatRelativeTime(note.getCreateTime()));
    holder.contentView.setText(note.getContent());

    // The image is loaded only for a non-empty avatar URL; otherwise the placeholder set above
    // remains.
    if (!StringUtils.isEmpty(note.getUser().getAvatarUrl())) {
      holder.avatarView.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().load(note.getUser().getAvatarUrl(), ".mytrain/origin", holder.avatarView);
    }

    // The attachment view is hidden for an empty URL and shown and loaded otherwise, covering both
    // states of a recycled row.
    if (StringUtils.isEmpty(note.getAttachUrl())) {
      holder.attachView.setVisibility(View.GONE);
    }
    else {
      holder.attachView.setVisibility(View.VISIBLE);

      ImageLoader.getInstance().load(note.getAttachUrl(), ".mytrain/origin", holder.attachView);
    }

    // New listeners are created on every bind so each carries this row's current position and
    // note.
    holder.deleteView.setOnClickListener(new MyNotesDeleteListener(this, position));
    holder.mainButton.setOnClickListener(new MyNotesMainButtonListener(this, holder, position));
    holder.commentList.setOnItemLongClickListener(new MyNotesCommentLongClickListener(this, position));
    holder.contentView.setOnClickListener(new ZoneStatusClickListener(activity, note));
    return view;
  }
}
