/*
 * Backs the teacher management list: TeacherMngrActivity fills an untyped list of CourseUser
 * entries, and getView binds each one into a recycled row showing avatar, name and mobile number
 * with a delete button. The delete button gets a new TeacherDeleteListener on every bind, which
 * sends the row position back to the activity's deleteTeacher.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.TeacherMngrActivity;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 课堂堂管理->添加老师->老师列表
 * 课堂管理->老师管理列表项
 */
public final class TeacherMngrAdapter extends BaseAdapter {
	/**
	 * Package-private so TeacherDeleteListener can reach deleteTeacher through the adapter.
	 */
	TeacherMngrActivity activity;//activity
	private LayoutInflater inflater;
	private ArrayList teachers;// 老师集合

	public TeacherMngrAdapter(TeacherMngrActivity teacherManagerActivity) {
		this.activity = teacherManagerActivity;
		this.inflater = teacherManagerActivity.getLayoutInflater();
		this.teachers = new ArrayList();
	}

	/**
	 * 堂管理老师信息->获取老师
	 */
	public final CourseUser getTeacher(int position) {
		return (CourseUser) this.teachers.get(position);
	}

	/**
	 * 课堂管理老师->获得老师集合
	 */
	public final ArrayList getTeachers() {
		return this.teachers;
	}

	/**
	 * 添加老师
	 */
	public final void addTeacher(CourseUser teacher) {
		// Inserts at index 0, so a newly added teacher appears at the top and every existing entry
		// moves down one position.
		this.teachers.add(0, teacher);
	}

	/**
	 * 课堂管理->添加老师 点击添加老师->老师集合
	 */
	public final void addTeachers(ArrayList teachers) {
		// Appends after the existing entries, unlike addTeacher, which prepends.
		this.teachers.addAll(teachers);
	}

	/**
	 * 重写获得数量
	 */
	@Override
	public final int getCount() {
		return this.teachers.size();
	}

	/**
	 * 重写获得集合对象
	 */
	@Override
	public final Object getItem(int position) {
		return this.getTeacher(position);
	}

	/**
	 * 重写获取Id
	 */
	@Override
	public final long getItemId(int position) {
		// All rows share id 0.
		return 0L;
	}

	/**
	 * 重写获取内容
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CourseUser teacher = this.getTeacher(position);
		// A null entry is not bound, and the convertView is returned unchanged.
		if (teacher != null) {
			TeacherViewHolder holder;
			if (view == null) {
				holder = new TeacherViewHolder(this);
				view = this.inflater.inflate(R.layout.manage_teacher_list_item,
						null);
				holder.avatar = (ImageView) view
						.findViewById(R.id.manage_teacher_list_item_avatar);
				holder.nameView = (TextView) view
						.findViewById(R.id.manage_teacher_list_item_name);
				holder.mobileView = (TextView) view
						.findViewById(R.id.manage_teacher_list_item_mobile);
				holder.deleteButton = (Button) view
						.findViewById(R.id.manage_teacher_list_item_delete);
				view.setTag(holder);
			} else
				holder = (TeacherViewHolder) view.getTag();

			// The default avatar is set first, so a recycled row without a user or avatar URL does
			// not keep the previous teacher's picture.
			holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
			// A CourseUser without a User shows an empty name and loads no avatar, but its mobile
			// number is still shown because it comes from the CourseUser itself.
			if (teacher.getUser() == null) {
				holder.nameView.setText("");
			} else {
				holder.nameView.setText(teacher.getUser().getName());
				if (!StringUtils.isEmpty(teacher.getUser().getAvatarUrl())) {
					ImageLoader.getInstance()
							.load(teacher.getUser().getAvatarUrl(),
									".mytrain/origin", holder.avatar);//加载头像
				}
			}
			holder.mobileView.setText(teacher.getMobile());// 设置手机号
			holder.deleteButton
					.setOnClickListener(new TeacherDeleteListener(this,
							position));// 设置删除监听
		}
		return view;
	}
}
