/*
 * Supplies 20 identical student cells, each with the default avatar as background and fixed name
 * text, inflated through the owning CourseStateActivity. It holds no data, so getItem always
 * returns null, and cells are reused through a CourseStatePlaceholderHolder tag.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.CourseStateActivity;

/**
 * Course state - placeholder
 */
public final class CourseStatePlaceholderAdapter extends BaseAdapter {

    private CourseStateActivity activity;

    public CourseStatePlaceholderAdapter(CourseStateActivity courseStateActivity) {
        this.activity = courseStateActivity;
    }

    public int getCount() {
        // Fixed at 20 cells; position never affects what a cell shows.
        return 20;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CourseStatePlaceholderHolder holder;
        if(convertView == null) {
            holder = new CourseStatePlaceholderHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.course_state_student_gridview_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.course_state_item_student_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.course_state_item_student_name);
            convertView.setTag(holder);
        } else {
            holder = (CourseStatePlaceholderHolder) convertView.getTag();
        }
        
        // Sets the background, not the image content, so the avatar drawable sits behind anything
        // the ImageView draws itself.
        holder.avatar.setBackgroundResource(R.drawable.ic_contact_avatar);
        holder.name.setText("XXX");
        return convertView;
    }
}
