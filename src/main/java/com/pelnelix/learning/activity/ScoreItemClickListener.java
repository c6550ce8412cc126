/*
 * Opening a score: the clicked row's position is turned into an id by the activity's adapter, and
 * that id is passed to showScoreDetail.
 */
package com.pelnelix.learning.activity;

import android.view.View;
import android.widget.AdapterView;

final class ScoreItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreActivity activity;
	
	ScoreItemClickListener(ScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showScoreDetail(activity.adapter.getId(position));
	}

}
