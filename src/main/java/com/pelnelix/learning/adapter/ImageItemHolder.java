/*
 * Caches an icon and three text views of one row for reuse by CourseAwardAdapter.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageItemHolder {

	ImageView icon;
	
	TextView titleView;
	
	TextView detailView;
	
	TextView countView;
	
	final CourseAwardAdapter adapter;
	
	ImageItemHolder(CourseAwardAdapter adapter) {
		this.adapter = adapter;
	}
}
