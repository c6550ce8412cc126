package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for SurveyStudentAdapter2
 *
 */
final class CourseAwardViewHolder {

	ImageView	addIcon, removeIcon;
	TextView	numText;

	/**
	 * Back-reference to the owning adapter, fixed at construction.
	 */
	final SurveyStudentAdapter2 adapter;

	CourseAwardViewHolder(SurveyStudentAdapter2 adapter){
		this.adapter = adapter;
	}
}
