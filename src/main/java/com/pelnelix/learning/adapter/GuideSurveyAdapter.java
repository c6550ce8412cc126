/*
 * Lists a fixed set of five survey titles for GuideSurveyListActivity, one text row per title. The
 * rows are tied to no data object: getItem returns null and every id is 0, so callers must work
 * from the clicked position.
 */
package com.pelnelix.learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.GuideSurveyListActivity;

public final class GuideSurveyAdapter extends BaseAdapter {

	private String[] titles ={"问卷1","问卷2","问卷3","问卷4","问卷5"};
	private GuideSurveyListActivity activity;

	public GuideSurveyAdapter(GuideSurveyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		GuideSurveyViewHolder viewHolder;
		if (view == null){
			viewHolder = new GuideSurveyViewHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.guide_survey_list_item,
					null);
			viewHolder.textView=(TextView)view.findViewById(R.id.guide_survey_list_item_tv);
			view.setTag(viewHolder);
		}else {
			viewHolder = (GuideSurveyViewHolder) view.getTag();
		}
		// The row index maps directly into the title array, so pos runs from 0 to 4.
		viewHolder.textView.setText(titles[pos]);
		return view;
	}
}
