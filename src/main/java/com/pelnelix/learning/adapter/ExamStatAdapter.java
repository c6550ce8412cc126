/*
 * Lists per-user exam statistic entries, each row showing an entry's content and its user's name
 * and avatar. setItems supplies ItemStat objects that getView reads by position, and rows are
 * reused through an ExamStatHolder tag. The row layout is the same one that ExamStatBarAdapter
 * inflates.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.ExamStatActivity;
import com.pelnelix.learning.entity.ItemStat;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

public final class ExamStatAdapter extends BaseAdapter {

    /**
     * Starts empty. setItems swaps in the caller's list, and getItems returns this same list
     * rather than a copy.
     */
    private ArrayList items = new ArrayList();
    private ExamStatActivity activity;

    public ExamStatAdapter(ExamStatActivity examStatActivity) {
        this.activity = examStatActivity;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Row ids equal positions, unlike the grids in this package that report 0.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ExamStatHolder holder;
        if(convertView == null) {
            holder = new ExamStatHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.survey_stat_layout_list_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.survey_stat_layout_item_tv);
            holder.userName = (TextView) convertView.findViewById(R.id.survey_stat_user_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.survey_stat_user_image);
            convertView.setTag(holder);
        } else {
            holder = (ExamStatHolder) convertView.getTag();
        }
        
        // Each element must be an ItemStat; anything else throws ClassCastException here.
        ItemStat itemStat = (ItemStat) items.get(position);
        User user = itemStat.getUser();
        holder.text.setText(itemStat.getContent());
        // A null user is logged rather than shown.
        if(user != null)
            holder.userName.setText(user.getName());
        else
            Logger.logInfo("SurveyStateAdapter", "User is null");
        
        // The default avatar is set first, so a recycled view never keeps the previous row's
        // picture. Loads only when there is a user and its avatar URL is non-empty.
        holder.avatar.setImageResource(R.drawable.ic_contact_avatar);
        if(user != null && !StringUtils.isEmpty(user.getAvatarUrl())){
            // The loader fills holder.avatar, replacing the default image set just above.
            ImageLoader.getInstance().load(user.getAvatarUrl(), 
                    ".mytrain/origin", holder.avatar);
        }
        return convertView;
    }
}
