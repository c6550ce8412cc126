/*
 * Supplies a fixed grid of 8 group cells, each showing its group number counted from one and fixed
 * name text. It holds no data, so getItem always returns null, and cells are reused through a
 * CourseStateGroupHolder tag.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;

/**
 * Course state - Group
 */
public final class CourseStateGroupAdapter extends BaseAdapter {

    private Activity activity;

    public CourseStateGroupAdapter(Activity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // The count is fixed and independent of any data.
        return 8;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CourseStateGroupHolder holder;
        
        if(convertView == null) {
            holder = new CourseStateGroupHolder(this);
            // With a null parent, the layout_ attributes of the cell's root element are not
            // applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.course_state_group_gridview_item, null);
            holder.number = (TextView) convertView.findViewById(R.id.course_state_item_group_num);
            holder.name = (TextView) convertView.findViewById(R.id.course_state_item_group_name);
            holder.state = (TextView) convertView.findViewById(R.id.course_state_item_group_state);
            convertView.setTag(holder);
        } else {
            holder = (CourseStateGroupHolder) convertView.getTag();
        }
        
        // Positions start at 0, so the cell at position 0 is formatted with group number 1.
        holder.number.setText(String.format(activity.getString(R.string.course_state_group_num), (position + 1)));
        holder.name.setText("XXX");
        return convertView;
    }
}
