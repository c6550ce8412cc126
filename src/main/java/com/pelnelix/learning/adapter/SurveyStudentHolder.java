/*
 * Caches a student cell's avatar, name and state views in the cell's tag.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SurveyStudentHolder {
	final SurveyStudentAdapter owner;

	ImageView avatarView;
	TextView nameView;
	ImageView stateView;

	SurveyStudentHolder(SurveyStudentAdapter owner) {
		this.owner = owner;
	}

}
