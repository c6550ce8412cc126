/*
 * Holds one receiver row's name and checkbox views, kept in the row's tag for reuse.
 */
package com.pelnelix.learning.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ReceiverHolder {
	final ReceiverAdapter owner;

	TextView titleView;

	CheckBox checkBox;

	ReceiverHolder(ReceiverAdapter owner) {
		this.owner = owner;
	}

}
