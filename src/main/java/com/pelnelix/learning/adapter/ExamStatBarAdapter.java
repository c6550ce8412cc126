/*
 * Draws one horizontal bar per answer option of an exam statistic. Each row shows the option key,
 * a bar whose width reflects the option's share of the total count, and text combining rate and
 * count. The caller sets both items and total; getView reads total on each bind, so a changed
 * total shows only after the view refreshes. Rows reuse the shared row layout and hide its user
 * info part.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.ExamStatActivity;
import com.pelnelix.learning.entity.OptionStat;

import java.util.ArrayList;

public final class ExamStatBarAdapter extends BaseAdapter {

    /**
     * Sum of the option counts. Zero gives every bar the minimum width.
     */
    private int total;
    private ArrayList items = new ArrayList();
    private ExamStatActivity activity;

    public ExamStatBarAdapter(ExamStatActivity examStatActivity) {
        this.activity = examStatActivity;
    }
    
    public void setTotal(int total) {
        this.total = total;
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ExamStatBarHolder holder;
        
        if(convertView == null) {
            holder = new ExamStatBarHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.survey_stat_layout_list_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.survey_stat_layout_item_tv);
            holder.keyText = (TextView) convertView.findViewById(R.id.survey_stat_layout_item_key_tv);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.survey_stat_user_info_layout);
            holder.bar = (ImageView) convertView.findViewById(R.id.survey_stat_layout_item_im);
            convertView.setTag(holder);
        } else {
            holder = (ExamStatBarHolder) convertView.getTag();
        }
        
        OptionStat voteInfo = (OptionStat) items.get(position);
        holder.keyText.setText(voteInfo.getOptionKey());
        
        // Bar width scales to 200 for the total, with a minimum of 5
        int width = 0;
        // The view's own LayoutParams object is edited in place and then set back, which makes the
        // bar lay out again with its new size.
        ViewGroup.LayoutParams layoutParams = holder.bar.getLayoutParams();
        if (0 == total) {
            // Widths are raw pixels, not scaled by screen density.
            width = 5;
            layoutParams.width = width;
        } else {
            // Scaled to 200 for the total: count 3 with total 12 gives 50. A count of 0 gives 0,
            // which is raised to 5.
            width = 200 * voteInfo.getCount() / total;
            if (0 == width)
                width = 5;
            layoutParams.width = width;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.bar.setLayoutParams(layoutParams);
        
        String voteRate = voteInfo.getRate();
        // This adapter never shows the user info part of the shared row layout.
        holder.infoLayout.setVisibility(View.GONE);
        // The text is the rate, followed by the count formatted by the string resource in
        // parentheses. String.valueOf turns a null rate into the text null.
        holder.text.setText(new StringBuilder(String.valueOf(voteRate)).append("(")
                .append(String.format(activity.getString(R.string.vote_stat_layout_count), voteInfo.getCount()))
                .append(")").toString());
        
        return convertView;
    }
}
