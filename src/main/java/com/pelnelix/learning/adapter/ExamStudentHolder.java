/*
 * Keeps the avatar, state icon and name views of one exam student tile, together with the
 * ExamStudentAdapter passed in.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for ExamStudentAdapter
 *
 */
final class ExamStudentHolder {

	ImageView	avatarView, stateView;
	TextView	nameView;

	final ExamStudentAdapter adapter;

	ExamStudentHolder(ExamStudentAdapter adapter){
		this.adapter = adapter;
	}
}
