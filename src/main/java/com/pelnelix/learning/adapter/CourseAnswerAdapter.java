/*
 * Supplies a fixed grid of 20 identical answer cells, each with the default avatar as background
 * and fixed name text. It reads no data, so getItem always returns null, and cells are reused
 * through a CourseAnswerHolder tag.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;

/**
 * Course answers - placeholder
 */
public final class CourseAnswerAdapter extends BaseAdapter {

    private Activity activity;

    public CourseAnswerAdapter(Activity activity) {
        this.activity = activity;
    }
    
    public int getCount() {
        // The count is fixed, and no position changes what a cell shows.
        return 20;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CourseAnswerHolder holder;
        
        if(convertView == null) {
            holder = new CourseAnswerHolder(this);
            // With a null parent, the layout_ attributes of the cell's root element are not
            // applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.course_answer_gridview_item, null);
            holder.avatar = (TextView) convertView.findViewById(R.id.course_answer_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.course_answer_item_name);
            convertView.setTag(holder);
        } else {
            holder = (CourseAnswerHolder) convertView.getTag();
        }
        
        holder.avatar.setBackgroundResource(R.drawable.ic_contact_avatar);
        holder.name.setText("XXX");
        return convertView;
    }
}
