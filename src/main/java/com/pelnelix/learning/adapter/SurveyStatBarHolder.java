/*
 * Holds a bar row's title, option key, user-info area and bar image, kept in the row's tag for
 * reuse.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SurveyStatBarHolder {
	final SurveyStatBarAdapter owner;

	TextView titleView;
	TextView keyView;

	LinearLayout infoLayout;

	ImageView barView;

	SurveyStatBarHolder(SurveyStatBarAdapter owner) {
		this.owner = owner;
	}

}
