package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;

/**
 * 课堂功能列表
 */
public final class TrainManagerAdapter extends BaseAdapter {
	Activity activity;// 上下文
	String[] intents;// 意图列表,也就是所需要跳转的Activity的类名
	/**
	 * Static: each new adapter overwrites it, and TrainFeatureClickListener reads it without an
	 * instance.
	 */
	static String packageName;// 包名
	/**
	 * Must have the same length and order as featureNames and intents; getView indexes all three
	 * by the same position.
	 */
	private int[] icons;// 资源数组
	private String[] featureNames;// 课堂中的功能名
	private LayoutInflater inflater;// 填充器
	/**
	 * 课堂管理界面icon列表
	 */
	private static final int[] managerIcons = {
			R.drawable.ic_train_mngr_01_course,// 课程
			R.drawable.ic_train_mngr_02_tearch,// 老师
			R.drawable.ic_train_mngr_03_student,// 学员
			R.drawable.ic_train_mngr_04_group,// 分组
			R.drawable.ic_train_mngr_05_checkin,// 签到
			R.drawable.ic_train_mngr_06_notification,// 通知
			R.drawable.ic_train_mngr_07_survey,// 调研
			R.drawable.ic_train_mngr_08_award,// 奖励
			R.drawable.ic_train_mngr_09_exam,// 考试
			R.drawable.ic_train_mngr_10_privacy// 公开范围
	};
	/**
	 * 老师界面icon列表
	 */
	private static final int[] teacherIcons = {
			R.drawable.ic_train_mngr_01_course,// 课程
			R.drawable.ic_train_mngr_03_student,//学员
			R.drawable.ic_train_mngr_04_group,//分组
			R.drawable.ic_train_mngr_06_notification,//通知
			R.drawable.ic_train_mngr_07_survey,//调研
			R.drawable.ic_train_mngr_08_award,//奖励
			R.drawable.ic_train_mngr_09_exam,//考试
			R.drawable.ic_train_mngr_10_privacy//公开范围
	};
	/**
	 * 学生界面icon列表
	 */
	private static final int[] studentIcons = {
			R.drawable.ic_train_mngr_01_course,//课程
			R.drawable.ic_train_mngr_04_group,//分组
			R.drawable.ic_train_mngr_05_checkin,//签到
			R.drawable.ic_train_mngr_06_notification,//通知
			R.drawable.ic_train_mngr_07_survey,//调研
			R.drawable.ic_train_mngr_08_award//奖励
	};

	public TrainManagerAdapter(Activity activity) {
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
		packageName = this.activity.getPackageName();
		// Checked in this order: manager, then teacher, then student. The first role that matches
		// picks the icon, intent and name sets.
		if (AppManager.getInstance().isManager()) {// 判断是否是最终状态
			icons = managerIcons;// 将管理界面图标赋值给icons
			intents = this.activity.getResources().getStringArray(
					R.array.train_manager_feature_intents);// 获取课堂管理功能模块
			featureNames = this.activity.getResources().getStringArray(
					R.array.train_manager_feature_names);//获取课堂管理模块的名
		} else if (AppManager.getInstance().isTeacher()) {//判断是否是开始状态
			icons = teacherIcons;//老师界面图标集
			intents = this.activity.getResources().getStringArray(
					R.array.train_teacher_feature_intents);//老师功能
			featureNames = this.activity.getResources().getStringArray(
					R.array.train_teacher_feature_names);
		} else if (AppManager.getInstance().isStudent()) {
			icons = studentIcons;//学生界面图标合集
			intents = this.activity.getResources().getStringArray(
					R.array.train_student_feature_intents);
			featureNames = this.activity.getResources().getStringArray(
					R.array.train_student_feature_names);
		}
	}

	/**
	 * 获得课堂功能列表数量
	 */
	@Override
	public final int getCount() {
		// The row count comes from the names array, so the icon and intent arrays must be at least
		// this long.
		return this.featureNames.length;
	}

	/**
	 * 获得item
	 */
	@Override
	public final Object getItem(int position) {
		return this.featureNames[position];
	}

	/**
	 * 重写获取Id
	 */
	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	/**
	 * 重写获取内容
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String featureName = this.featureNames[position];
		View view = convertView;
		TrainFeatureViewHolder holder;
		if (view == null) {//判断view是否存在
			holder = new TrainFeatureViewHolder(this);
			view = this.inflater.inflate(R.layout.train_manager_item, null);//填充布局
			holder.nameView = ((TextView) view
					.findViewById(R.id.train_mngr_item_name));//功能名
			view.setTag(holder);
		} else {
			holder = (TrainFeatureViewHolder) view.getTag();
		}

		// Set on every bind, so a recycled row shows the icon of its current position.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(this.activity
				.getResources().getDrawable(this.icons[position]), null,
				null, null);
		holder.nameView.setText(featureName);// 设置功能模块名
		// Attached to the whole row and replaced on every bind, so the click uses this row's
		// position.
		view.setOnClickListener(new TrainFeatureClickListener(this, position));//设置监听
		return view;
	}
}
