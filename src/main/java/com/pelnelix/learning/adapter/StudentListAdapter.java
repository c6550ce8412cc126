/*
 * Lists a course's students with avatar, name, mobile number, check-in code and a delete button.
 * Rows are CourseUser objects in list order: addItem puts a new student first and addItems
 * appends. Deletion is left to StudentMngrActivity through a StudentDeleteListener that carries
 * the row position.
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
import com.pelnelix.learning.activity.StudentMngrActivity;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 学生列表适配器
 */
public final class StudentListAdapter extends BaseAdapter{
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Package-visible so StudentDeleteListener can call deleteStudent on it.
	 */
	StudentMngrActivity activity;
	
	public StudentListAdapter(StudentMngrActivity context) {
		this.activity = context;
		this.inflater = context.getLayoutInflater();
		items = new ArrayList();
	}
	
	/** 根据位置获取学生对象 */
	public CourseUser getStudent(int index){
		return (CourseUser)items.get(index);
	}
	/** 获取列表集合 */
	public ArrayList getItems() {
		return items;
	}
	
	/** 在列表头部添加一个学生 */
	public void addItem(CourseUser item) {
		// Inserting at the head shifts every existing row down by one, so positions held by delete
		// listeners are right only after the rows are bound again.
		items.add(0, item);
	}
	
	/** 追加多个学生 */
	public void addItems(ArrayList list) {
		items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return getStudent(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseUser student = getStudent(position);
		if (student != null) {
			
			StudentListHolder holder;
			if (convertView == null) {
				holder = new StudentListHolder(this);
				convertView = inflater.inflate(R.layout.manage_student_list_item, null);
				holder.avatarView = (ImageView)convertView.findViewById(R.id.manage_student_list_item_avatar);
				holder.nameView = (TextView)convertView.findViewById(R.id.manage_student_list_item_name);
				holder.mobileView = (TextView)convertView.findViewById(R.id.manage_student_list_item_mobile);
				holder.codeView = (TextView)convertView.findViewById(R.id.manage_student_list_item_code);
				holder.deleteButton = (Button)convertView.findViewById(R.id.manage_student_list_item_delete);
				convertView.setTag(holder);
			} else {
				holder = (StudentListHolder) convertView.getTag();
			}
			// The default avatar is set before any load so a reused row never keeps the previous
			// student's picture; a user without an avatar link keeps the default.
			holder.avatarView.setImageResource(R.drawable.ic_contact_avatar);
			if (student.getUser()==null) {
				// The name is cleared rather than skipped so a recycled row does not show another
				// student's name.
				holder.nameView.setText("");
			}else{
				holder.nameView.setText(student.getUser().getName());
				if (!StringUtils.isEmpty(student.getUser().getAvatarUrl()))
					ImageLoader.getInstance().load(student.getUser().getAvatarUrl(), ".mytrain/origin", holder.avatarView);
			}
			
			// A missing mobile number or check-in record is formatted as an empty string into the
			// localized template.
			holder.mobileView.setText(String.format(activity.getString(R.string.manage_student_layout_item_mobile), student.getMobile()==null?"":student.getMobile()));
			holder.codeView.setText(String.format(activity.getString(R.string.manage_student_layout_item_code), student.getCourseCheckin()==null? "" : student.getCourseCheckin().getCodeId()));            
			holder.deleteButton.setOnClickListener(new StudentDeleteListener(this, position));
		}
		return convertView;
	}
}
