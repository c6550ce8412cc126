package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for IconTextAdapter
 *
 */
final class CourseAwardViewHolder {

	ImageView	addIcon, removeIcon;
	TextView	numText;

	/**
	 * Back-reference to the owning adapter, fixed at construction.
	 */
	final IconTextAdapter adapter;

	CourseAwardViewHolder(IconTextAdapter adapter){
		this.adapter = adapter;
	}
}
