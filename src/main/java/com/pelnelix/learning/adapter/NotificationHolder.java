package com.pelnelix.learning.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds one receiver row's name and checkbox in the view tag.
 */
final class NotificationHolder {
	final NotificationAdapter2 owner;

	TextView titleView;

	CheckBox checkBox;

	NotificationHolder(NotificationAdapter2 owner2) {
		this.owner = owner2;
	}

}
