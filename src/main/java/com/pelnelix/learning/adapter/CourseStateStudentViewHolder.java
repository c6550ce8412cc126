/*
 * Caches the avatar, name and state views of one member tile, so CourseStateStudentAdapter can
 * rebind a recycled tile without repeated findViewById calls.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for CourseStateStudentAdapter
 *
 */
final class CourseStateStudentViewHolder {

	ImageView avatar;
	TextView nameText, stateText;
	
	final CourseStateStudentAdapter adapter;
	
	CourseStateStudentViewHolder(CourseStateStudentAdapter adapter){
		this.adapter = adapter;
	}
}
