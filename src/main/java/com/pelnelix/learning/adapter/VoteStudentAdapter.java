/*
 * Shows a grid of students to choose from for a survey: VoteStudentActivity supplies a list of
 * SelectableUser entries, and each cell shows the user's name and avatar plus a state strip that
 * is green when the entry is selected and red otherwise. This adapter only reads the selection
 * flag; nothing here changes it.
 */
package com.pelnelix.learning.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.VoteStudentActivity;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 调研,允许谁参与选择学生->创建调研，选择学生List集合
 */
public final class VoteStudentAdapter extends BaseAdapter {
	/**
	 * The inflater is fetched from this activity each time a cell is inflated, since the adapter
	 * keeps none of its own.
	 */
	private VoteStudentActivity activity;//上下文
	private ArrayList items;// 选项集合

	public VoteStudentAdapter(VoteStudentActivity activity) {
		this.items = new ArrayList();
		this.activity = activity;
	}

	public final ArrayList getItems() {
		return this.items;
	}

	/**
	 * 设置List选项
	 */
	public final void setItems(ArrayList items) {
		// Keeps the caller's list without copying, so changes the caller makes to its entries
		// appear at the next bind.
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
		VoteStudentViewHolder holder;
		if (view == null) {//view是否为空
			holder = new VoteStudentViewHolder(this);
			view = this.activity.getLayoutInflater().inflate(
					R.layout.vote_student_gridview_item, null);//设置页面
			holder.avatar = ((ImageView) view
					.findViewById(R.id.vote_student_girdview_item_avatar));// 图片显示
			holder.nameView = ((TextView) view
					.findViewById(R.id.vote_student_girdview_item_name));//文本框中用户名
			holder.stateView = ((TextView) view
					.findViewById(R.id.vote_student_girdview_item_state));// 文本框中用户状态
			view.setTag(holder);
		} else {
			holder = (VoteStudentViewHolder) view.getTag();
		}

		SelectableUser item = (SelectableUser) this.items.get(position);
		User user = item.getUser();
		holder.nameView.setText(user.getName());//设置用户名
		// The default avatar is set first, so a recycled view never keeps the previous student's
		// picture; an avatar loads only when a URL is present.
		holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
		if (!StringUtils.isEmpty(user.getAvatarUrl())) {//判断用户图片
			ImageLoader.getInstance().load(user.getAvatarUrl(),
					".mytrain/origin", holder.avatar);
		}
		// The color is set in both branches on every bind, so a recycled cell never keeps the
		// previous student's state.
		if (item.isSelected()) {
			holder.stateView.setBackgroundColor(Color.GREEN);//设置背景色为绿色
		} else {
			holder.stateView.setBackgroundColor(Color.RED);//设置背景色为红色
		}
		return view;
	}
}
