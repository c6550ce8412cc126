/*
 * Shows the chosen students as a grid of plain User entries, using the same cell layout as
 * VoteStudentAdapter. Each cell shows only a name and an avatar, and the state strip that
 * VoteStudentAdapter colors is hidden here.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 调研,允许谁参与选择学生->当前选择学生列表
 */
public final class VoteStudentGridAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Elements must be User objects, because getView casts them directly.
	 */
	private ArrayList items;// 选项集合

	public VoteStudentGridAdapter(Activity activity) {
		this.items = new ArrayList();
		this.activity = activity;
	}

	/**
	 * 设置用户List
	 */
	public final void setItems(ArrayList items) {
		// Keeps the caller's list without copying, so getCount follows its size and any change to
		// it appears at the next bind.
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		VoteStudentGridViewHolder holder;//学生列表项
		if (view == null) {
			holder = new VoteStudentGridViewHolder(this);
			view = this.activity.getLayoutInflater().inflate(R.layout.vote_student_gridview_item, null);
			holder.avatar = ((ImageView) view
					.findViewById(R.id.vote_student_girdview_item_avatar));//用户头像
			holder.nameView = ((TextView) view
					.findViewById(R.id.vote_student_girdview_item_name));// 用户名
			holder.stateView = ((TextView) view
					.findViewById(R.id.vote_student_girdview_item_state));// 用户状态
			view.setTag(holder);
		} else {
			holder = (VoteStudentGridViewHolder) view.getTag();
		}

		User user = (User) this.items.get(position);
		holder.nameView.setText(user.getName());//设置用户名
		// The default avatar is set first, so a recycled view never keeps the previous student's
		// picture; an avatar loads only when a URL is present.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		if (!StringUtils.isEmpty(user.getAvatarUrl())) {
			ImageLoader.getInstance().load(user.getAvatarUrl(),
					".mytrain/origin", holder.avatar);
		}
		// Hidden on every bind, so this grid never shows the state strip even though the shared
		// layout contains it.
		holder.stateView.setVisibility(View.GONE);//隐藏用户状态
		return view;
	}
}
