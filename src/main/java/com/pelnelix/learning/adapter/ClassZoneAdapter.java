/*
 * Backs the post list of ZoneActivity: the activity fills an untyped list of Note objects through
 * reset, addPosts and removePost, and getView binds each Note into a recycled row through a
 * ClassZoneViewHolder. For each row it joins the names of the users who liked the post, builds a
 * fresh CommentAdapter for its comments, and shows or hides the like text, divider, comment list
 * and bottom area from the like and comment counts. Listeners made on each bind send the row
 * position back to the activity for the delete dialog, the operation popup and the comment
 * long-press dialog, while a content click gets the Note itself.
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
import com.pelnelix.learning.activity.ZoneActivity;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.AppManager;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;
import com.pelnelix.util.TimeFormatter;
import com.pelnelix.view.RigidListView;

import java.util.ArrayList;

/**
 * 分享页面
 */
public final class ClassZoneAdapter extends BaseAdapter {
	/**
	 * Package-private so the listener classes in this package can call the activity's dialog and
	 * popup methods through the adapter.
	 */
	ZoneActivity activity;//页面
	private LayoutInflater inflater;// 填充器
	/**
	 * Elements must be Note objects, because getPost casts each one.
	 */
	private ArrayList posts;// 分享内容集合

	public ClassZoneAdapter(ZoneActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		reset();
	}

	/**
	 * 重新生成
	 */
	public final void reset() {
		// Later calls keep the same list instance, so a reference obtained from getPosts stays
		// valid and sees the cleared contents.
		if (this.posts == null)
			this.posts = new ArrayList();
		else
			this.posts.clear();
	}

	/**
	 * 去除分享
	 */
	public final void removePost(int position) {
		// Later posts shift down by one, so listeners on rows already bound still hold the old
		// positions until getView runs for those rows again.
		this.posts.remove(position);
	}

	/**
	 * 添加分享
	 */
	public final void addPosts(ArrayList posts) {
		// Appends the given posts in their order after the existing ones; this adapter keeps its
		// own list and does not hold on to the argument.
		this.posts.addAll(posts);
	}

	/**
	 * 得到分享
	 */
	public final Note getPost(int position) {
		return (Note) this.posts.get(position);
	}

	/**
	 * 获取分享集合
	 */
	public final ArrayList getPosts() {
		return this.posts;
	}

	@Override
	public final int getCount() {
		return this.posts.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getPost(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell posts apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ClassZoneViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored as its tag.
		if (view == null) {
			holder = new ClassZoneViewHolder(this);
			view = this.inflater.inflate(R.layout.zone_layout_list_item, null);
			holder.avatar = ((ImageView) view
					.findViewById(R.id.zone_list_item_avatar));// 头像
			holder.nameView = ((TextView) view
					.findViewById(R.id.zone_list_item_name));// 用户姓名
			holder.timeView = ((TextView) view
					.findViewById(R.id.zone_list_item_time));// 时间戳
			holder.attachView = ((ImageView) view
					.findViewById(R.id.zone_list_item_attach));//附件
			holder.contentView = ((TextView) view
					.findViewById(R.id.zone_list_item_content));// 内容
			holder.mainButton = ((TextView) view
					.findViewById(R.id.zone_list_item_main_btn));// 按钮
			holder.commentList = ((RigidListView) view
					.findViewById(R.id.zone_layout_list_item_comment_list));//评论list
			holder.likeView = ((TextView) view
					.findViewById(R.id.zone_layout_list_item_like_tv));//点赞
			holder.divider = ((ImageView) view
					.findViewById(R.id.zone_layout_list_item_divider));// 分割线
			holder.deleteView = ((TextView) view
					.findViewById(R.id.zone_list_item_delete_tv));//去除分享
			holder.bottomLayout = ((LinearLayout) view
					.findViewById(R.id.zone_layout_list_item_bottom_layout));//线性布局
			view.setTag(holder);
		} else {
			holder = (ClassZoneViewHolder) view.getTag();
		}

		Note item = getPost(position);
		ArrayList likes;
		int i;
		// The count only decides whether the like line is shown; the text itself comes from the
		// names in getLikes, e.g. users named A and B give "A, B".
		int likeCount = item.getLikeCount();
		if (likeCount > 0) {
			likes = item.getLikes();

			StringBuffer tempBuffer = new StringBuffer();
			for (i = 0; i < likes.size(); i++) {
				User user = (User) likes.get(i);
				if (i > 0) {// 添加分隔符
					tempBuffer.append(", ");
				}
				// 加上用户姓名
				tempBuffer.append(user.getName());
			}
			holder.likeView.setText(tempBuffer.toString());
			holder.likeView.setVisibility(View.VISIBLE);
		} else {
			holder.likeView.setVisibility(View.GONE);
		}
		int commentCount = item.getCommentCount();
		// The divider separates the like text from the comments, so it shows only when both exist:
		// 2 likes and 3 comments show it, 0 likes and 3 comments hide it.
		if (commentCount > 0) {
			if (likeCount == 0)
				holder.divider.setVisibility(View.GONE);
			else
				holder.divider.setVisibility(View.VISIBLE);
			// A new CommentAdapter is built on every bind, so a recycled row never shows another
			// post's comments.
			CommentAdapter commentAdapter = new CommentAdapter(
					this.activity);
			commentAdapter.addComments(item.getComments());
			holder.commentList.setVisibility(View.VISIBLE);
			holder.commentList.setAdapter(commentAdapter);
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.commentList.setVisibility(View.GONE);
		}
		// The bottom area disappears only when there are neither likes nor comments.
		if (likeCount == 0 && commentCount == 0) {
			holder.bottomLayout.setVisibility(View.GONE);
		} else {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}
		// Delete shows only when the post user's id equals the id of the signed-in user from
		// AppManager.
		if (item.getUser().getId() == AppManager.getInstance().getUser()
				.getId())
			holder.deleteView.setVisibility(View.VISIBLE);
		else {
			holder.deleteView.setVisibility(View.GONE);
		}
		holder.nameView.setText(item.getUser().getName());
		// The default avatar is set before the optional load, so a recycled row whose post has no
		// avatar URL does not keep the previous post's picture.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		holder.timeView.setText(TimeFormatter.formatRelativeTime(item
				.getCreateTime()));
		holder.contentView.setText(item.getContent());
		if (!StringUtils.isEmpty(item.getUser().getAvatarUrl())) {
			holder.avatar.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().load(item.getUser().getAvatarUrl(),
					".mytrain/origin", holder.avatar);
		}
		// Visibility is set in both branches on every bind, so a recycled row shows an attachment
		// only when its own post has an attachment URL.
		if (StringUtils.isEmpty(item.getAttachUrl())) {
			holder.attachView.setVisibility(View.GONE);
		} else {
			holder.attachView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().load(item.getAttachUrl(),
					".mytrain/origin", holder.attachView);
		}
		// All the listeners are replaced on every bind so they carry this row's position.
		holder.deleteView.setOnClickListener(new ClassZoneDeleteListener(this,
				position));
		// The holder is passed along so the popup is anchored at this row's own main button.
		holder.mainButton.setOnClickListener(new ClassZoneMainButtonListener(this,
				holder, position));
		holder.commentList.setOnItemLongClickListener(new ClassZoneCommentLongClickListener(
				this, position));
		// This listener gets the Note itself rather than a position, so it keeps referring to this
		// post even if the list changes later.
		holder.contentView.setOnClickListener(new ZoneStatusClickListener(this.activity, item));
		return view;
	}
}
