/*
 * Fills a student grid with 20 generated names built once in the constructor. Each cell shows the
 * default avatar, the name and a number derived from its position. Cells use the shared student
 * cell layout and are reused through a PlaceholderStudentHolder tag.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;

import java.util.ArrayList;

/**
 * Placeholder student grid.
 */
public final class PlaceholderStudentAdapter extends BaseAdapter {

    private ArrayList names;
    private Activity activity;

    public PlaceholderStudentAdapter(Activity activity) {
        this.activity = activity;
        populateNames();
    }

    private void populateNames() {
        names = new ArrayList();
        // Runs from 1 to 20 inclusive, so position 0 holds the name ending in 1 and position 19
        // the name ending in 20.
        for (int i = 1; i <= 20; i++) {
            names.add("XXX" + i);
        }
    }

    public int getCount() {
        return names.size();
    }

    public Object getItem(int position) {
        return names.get(position);
    }

    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceholderStudentHolder holder;
        
        if(convertView == null) {
            holder = new PlaceholderStudentHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.course_state_student_gridview_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.course_state_item_student_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.course_state_item_student_name);
            holder.state = (TextView) convertView.findViewById(R.id.course_state_item_student_state);
            convertView.setTag(holder);
        } else {
            holder = (PlaceholderStudentHolder) convertView.getTag();
        }
        
        holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
        holder.name.setText(String.valueOf(getItem(position)));
        // The state shows twice the position: position 3 shows 6.
        holder.state.setText(String.valueOf(position * 2));
        return convertView;
    }
}
