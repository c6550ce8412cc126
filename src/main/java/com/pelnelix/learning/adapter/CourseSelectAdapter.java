/*
 * Lists courses for selection. Each row shows the course code, name, start time and source badge,
 * and for some courses the user's role and a delete button. getView reuses rows through a
 * CourseSelectHolder tag, colours each row by the course's progress and binds a
 * DeleteClickListener that carries the row position. That listener calls back into the owning
 * CourseSelectActivity through the package-visible activity field. removeItem and setItems change
 * the list without refreshing the view.
 */
package com.pelnelix.learning.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.CourseSelectActivity;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.util.DateFormat;
import com.pelnelix.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CourseSelectAdapter extends BaseAdapter {

    private List items = new ArrayList();
    /**
     * Left package-visible so DeleteClickListener can call back into the activity.
     */
    CourseSelectActivity activity;
    private LayoutInflater inflater;
    
    public CourseSelectAdapter(CourseSelectActivity courseSelectActivity) {
        this.activity = courseSelectActivity;
        this.inflater = activity.getLayoutInflater();
    }

    public Course getItemAt(int position) {
        return (Course) items.get(position);
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Removes by index, so every later course shifts down one place. Delete listeners bound
     * earlier still carry the old positions until getView binds those rows again.
     */
    public void removeItem(int position) {
        items.remove(position);
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CourseSelectHolder holder;
        if(convertView == null) {
            holder = new CourseSelectHolder(this);
            convertView = inflater.inflate(R.layout.course_select_list_view_item, null);
            holder.id = (TextView) convertView.findViewById(R.id.course_select_item_id);
            holder.name = (TextView) convertView.findViewById(R.id.course_select_item_name);
            holder.role = (TextView) convertView.findViewById(R.id.course_select_item_role);
            holder.time = (TextView) convertView.findViewById(R.id.course_select_item_time);
            holder.source = (TextView) convertView.findViewById(R.id.course_select_item_source);
            holder.delete = (TextView) convertView.findViewById(R.id.course_select_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (CourseSelectHolder) convertView.getTag();
        }
        
        Course course = getItemAt(position);
        // The background follows the course state, tested in order: not started, then in progress,
        // otherwise done.
        if(course.isNotStarted())
            convertView.setBackgroundResource(R.drawable.ic_course_bg_todo);
        else if(course.isInProgress())
            convertView.setBackgroundResource(R.drawable.ic_course_bg_doing);
        else
            convertView.setBackgroundResource(R.drawable.ic_course_bg_done);
        // Only source type 1 courses show a role and may show delete. INVISIBLE keeps the button's
        // space, so rows stay aligned.
        if(course.isFromTma()) {
            holder.role.setText(course.getCourseUser() != null ? course.getCourseUser().getRoleName() : "");
            holder.source.setBackgroundResource(R.drawable.ic_course_source_tma);
            // Delete shows only when the course user exists, has a role name and its type is 99.
            if(null != course.getCourseUser() 
                    && null != course.getCourseUser().getRoleName() 
                        && course.getCourseUser().getType() == 99)
                holder.delete.setVisibility(View.VISIBLE);
            else 
                holder.delete.setVisibility(View.INVISIBLE);
            
        } else {
            holder.role.setText("");
            holder.source.setBackgroundResource(R.drawable.ic_course_source_keo2o);
            holder.delete.setVisibility(View.INVISIBLE);
        }
        holder.id.setText(course.getCodeId());
        holder.name.setText(course.getName());
        // The Date constructor reads the start time as milliseconds since the epoch.
        holder.time.setText(DateFormatter.format(new Date(course.getStartTime()), DateFormat.YYYY_MM_DD_HH_MM));
        // A new listener on each bind makes a recycled row's button report its current position.
        holder.delete.setOnClickListener(new DeleteClickListener(this, position));
        
        return convertView;
    }
}
