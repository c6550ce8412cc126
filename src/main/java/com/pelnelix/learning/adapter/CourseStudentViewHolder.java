/*
 * Holds the avatar, name and state views found once per student tile, letting CourseStudentAdapter
 * rebind recycled tiles directly.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for CourseStudentAdapter
 *
 */
final class CourseStudentViewHolder {
	
	ImageView avatar;
	TextView nameText, stateText;
	
	final CourseStudentAdapter adapter;
	
	CourseStudentViewHolder(CourseStudentAdapter adapter){
		this.adapter = adapter;
	}
}
