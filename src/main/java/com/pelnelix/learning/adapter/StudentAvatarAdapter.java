/*
 * Shows team members in the student grid, each cell with the member's name, avatar and award count
 * badge. setItems replaces the TeamMember list that getView reads through getItemAt. Cells are
 * reused through a StudentAvatarHolder tag, so every bind resets the avatar and the badge
 * visibility.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * Course state - Student.
 */
public final class StudentAvatarAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty. setItems swaps in the caller's list by reference, and getItemAt casts each
     * element to TeamMember.
     */
    private ArrayList items;

    public StudentAvatarAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.items = new ArrayList();
    }

    public TeamMember getItemAt(int position) {
        return (TeamMember) items.get(position);
    }

    public void setItems(ArrayList items) {
        this.items = items;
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
        StudentAvatarHolder holder;
        if(convertView == null) {
            holder = new StudentAvatarHolder(this);
            convertView = inflater.inflate(R.layout.course_state_student_gridview_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.course_state_item_student_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.course_state_item_student_name);
            holder.state = (TextView) convertView.findViewById(R.id.course_state_item_student_state);
            convertView.setTag(holder);
        } else {
            holder = (StudentAvatarHolder) convertView.getTag();
        }
        
        TeamMember teamMember = getItemAt(position);
        // getUser must not return null: it is read here for the name and again below for the
        // avatar URL.
        holder.name.setText(teamMember.getUser().getName());
        // The default image is set first, so a recycled cell never keeps the previous member's
        // picture while the new one loads or when nothing loads.
        holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
        // An award count of zero or more shows as a badge; a negative count hides it.
        if(teamMember.getAwardCount() >= 0){ 
            holder.state.setText(String.valueOf(teamMember.getAwardCount()));
            holder.state.setBackgroundResource(R.drawable.ic_btn_number_bg);
            holder.state.setVisibility(View.VISIBLE);
        }else{
            // GONE, unlike INVISIBLE, frees the badge's space in the cell.
            holder.state.setVisibility(View.GONE);
        }
        
        String imgUrl = teamMember.getUser().getAvatarUrl();
        if(!StringUtils.isEmpty(imgUrl)){
            ImageLoader.getInstance().load(imgUrl, ".mytrain/origin", 
                    holder.avatar);
        }
        
        return convertView;
    }
}
