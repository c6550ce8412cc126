/*
 * Holds an answer row's text, user name and avatar views, stored in the row's tag so reused rows
 * skip lookups.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SurveyStatHolder {
	final SurveyStatAdapter owner;

	/** item name */
	TextView titleView;
	/** user name */
	TextView userNameView;
	/** user avatar  */
	ImageView avatarView;

	SurveyStatHolder(SurveyStatAdapter owner) {
		this.owner = owner;
	}

}
