/*
 * List adapter that shows award rounds as formatted labels: getRounds exposes the live list of
 * Integer round numbers, getRound reads one back by position, and getView inflates or reuses a row
 * and puts the round into the label format. Row views are recycled through an AwardRoundHolder
 * kept as the view tag.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;

import java.util.ArrayList;

/**
 * 分组轮次 Adapter
 */
public final class AwardRoundAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private ArrayList items;
  private Activity activity;

  public AwardRoundAdapter(Activity activity) {
    this.activity = activity;
    inflater = activity.getLayoutInflater();
    // Rounds are Integer values; callers fill this list through getRounds, the only way items are
    // added.
    items = new ArrayList();
  }

  /**
   * Casts the stored element to Integer, so any other type put into the list fails here with a
   * ClassCastException.
   */
  public final Integer getRound(int position) {
    return (Integer) items.get(position);
  }
  
  public final ArrayList getRounds() {
    return items;
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int position) {
    return getRound(position);
  }

  /**
   * Every row has id 0, so ids do not tell rows apart.
   */
  public final long getItemId(int position) {
    return 0l;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    AwardRoundHolder holder;
    View view = convertView;
    if (view == null) {
      holder = new AwardRoundHolder(this);
      view = inflater.inflate(R.layout.group_manage_layout_round_item, null);
      holder.label = (TextView) view.findViewById(R.id.group_manage_layout_round_grid_name);
      view.setTag(holder);
    }
    else {
      holder = (AwardRoundHolder) convertView.getTag();
    }

    // The round number fills the format string, so round 3 gives that label with 3 in it.
    holder.label.setText(String.format(activity.getString(R.string.group_manage_layout_round_name),
      getRound(position)));
    return view;
  }
}
