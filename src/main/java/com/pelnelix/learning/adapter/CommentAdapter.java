/*
 * Fills a list with comments, each row showing an author line and the comment text. Comments
 * arrive through addComment and addComments and leave through removeComment; these calls only
 * change the list, so the caller refreshes the view afterwards. getView reuses rows through a
 * CommentHolder tag and rebuilds the author line on every bind from styled spans. That line takes
 * a different form when the comment replies to another user.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.Comment;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter{
    protected static final String TAG = CommentAdapter.class.getSimpleName();

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Comments in display order; getItemAt casts each element to Comment.
     */
    private ArrayList comments;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // comments is still null when the constructor runs, so the else branch never runs and the
        // list starts empty.
        if (this.comments == null) {
            this.comments = new ArrayList<Comment>();
        } else {
            this.comments.clear();
        }
    }

    public final Comment getItemAt(int position) {
        // The null test only guards a missing list; a position outside the list throws
        // IndexOutOfBoundsException.
        return comments == null ? null : (Comment) comments.get(position);
    }

    public final void addComment(Comment comment) {
        comments.add(comment);
    }

    public final void addComments(ArrayList items) {
        comments.addAll(items);
    }

    /**
     * Removes the first comment equal to the given one. None of the three edit methods refreshes
     * the list view.
     */
    public final void removeComment(Comment comment) {
        comments.remove(comment);
    }

    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Row ids are positions, so they shift when an earlier comment is removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = getItemAt(position);
        CommentHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.note_comment_layout, null);
            holder = new CommentHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.status_comment_name);
            holder.message = (TextView) convertView.findViewById(R.id.status_comment_message);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        holder.message.setText(comment.getContent());
        // Recycled views still hold the previous row's name text
        holder.name.setText("");
        int nameColor = activity.getResources().getColor(R.color.font_title_grey);
        // With a reply, the line reads author, reply word, then the say string formatted with the
        // replied-to user's name. Only the two name pieces get bold and colour spans over their
        // full length; the reply word between them stays plain.
        if (comment.hasReply()){
            String name1 = comment.getUser().getName();
            SpannableString spannText1 = new SpannableString(name1);
            spannText1.setSpan(new StyleSpan(Typeface.BOLD), 0, name1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannText1.setSpan(new ForegroundColorSpan(nameColor), 0,
                    name1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name.append(spannText1);

            holder.name.append(activity.getString(R.string.timeline_btn_reply));

            String name2 = String.format(activity.getString(R.string.zone_layout_list_item_say), comment.getReply().getName());
            SpannableString spannText2 = new SpannableString(name2);
            spannText2.setSpan(new StyleSpan(Typeface.BOLD), 0, name2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannText2.setSpan(new ForegroundColorSpan(nameColor), 0,
                    name2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name.append(spannText2);
        } else {
            // Without a reply, the line is just the say string formatted with the author's name,
            // styled the same way.
            String name1 = String.format(activity.getString(R.string.zone_layout_list_item_say), comment.getUser().getName());
            SpannableString spannText1 = new SpannableString(name1);
            spannText1.setSpan(new StyleSpan(Typeface.BOLD), 0, name1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannText1.setSpan(new ForegroundColorSpan(nameColor), 0,
                    name1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name.append(spannText1);
        }
        return convertView;
    }
}
