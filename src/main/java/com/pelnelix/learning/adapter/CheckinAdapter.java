/*
 * Feeds a grid of course check-in records, one cell per record showing the user's avatar, name and
 * a check-mark icon. getView reads each record through getItemAt and reuses cells through a
 * CheckinHolder kept as the view tag. toggle keeps flipped records in a second list that getView
 * consults, so the shown mark can differ from the record's own state. toggle doesn't notify the
 * grid, so the caller refreshes it afterwards.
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
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

public final class CheckinAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Records whose shown mark is flipped, matched by equals. setItems leaves this list as it is,
     * so a flip stays with any equal record in a new list.
     */
    private ArrayList toggled = new ArrayList();

    public CheckinAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        // items has no initializer, so this test always passes and the adapter starts with an
        // empty list.
        if(this.items == null)
            this.items = new ArrayList();
    }

    public CourseCheckin getItemAt(int position) {
        return (CourseCheckin) items.get(position);
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Flips the check mark shown for the record at position. Only the display changes, the record
     * keeps its state.
     */
    public void toggle(int position) {
        Object item = getItemAt(position);
        // If the record was already flipped, remove drops it and undoes the flip; otherwise it is
        // added. Two calls restore the original mark.
        if (!toggled.remove(item)) {
            toggled.add(item);
        }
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
        CheckinHolder holder;
        
        CourseCheckin courseCheckin =  getItemAt(position);
        User checkinUser = courseCheckin.getUser();
        if(convertView == null) {
            holder = new CheckinHolder(this);
            convertView = inflater.inflate(R.layout.checkin_mngr_gridview_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.manage_checkin_item_avatar);
            holder.state = (ImageView) convertView.findViewById(R.id.manage_checkin_item_state);
            holder.name = (TextView) convertView.findViewById(R.id.manage_checkin_item_name);
            convertView.setTag(holder);
        } else {
            holder = (CheckinHolder) convertView.getTag();
        }
        
        // The default avatar is set first, so a recycled cell never keeps another user's picture
        // while the URL loads or when there is none.
        holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
        String imgUrl = checkinUser.getAvatarUrl();
        if(!StringUtils.isEmpty(imgUrl)){
            ImageLoader.getInstance().load(imgUrl, ".mytrain/origin", 
                    holder.avatar);
        }
        holder.name.setText(checkinUser.getName());
        // Shows the true icon when exactly one of checked and toggled holds: a checked, toggled
        // record shows false, and an unchecked, toggled one shows true.
        if(courseCheckin.isChecked() != toggled.contains(courseCheckin))
            holder.state.setImageResource(R.drawable.ic_checkin_true);
        else
            holder.state.setImageResource(R.drawable.ic_checkin_false);
        return convertView;
    }
}
