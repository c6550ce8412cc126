/*
 * Caches the four text views of one paper list row for reuse by ExamListAdapter.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class ExamListHolder {

	TextView titleView;
	
	TextView toggleView;
	
	TextView statView;
	
	TextView deleteView;
	
	final ExamListAdapter adapter;
	
	ExamListHolder(ExamListAdapter adapter) {
		this.adapter = adapter;
	}
}
