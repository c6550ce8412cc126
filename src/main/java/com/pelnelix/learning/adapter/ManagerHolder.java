package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class ManagerHolder {
	TextView label;

	/**
	 * Keeps the owning GroupRoundAdapter2; label is filled in after inflation.
	 */
	ManagerHolder(GroupRoundAdapter2 adapter) {
		this.adapter = adapter;
	}

	final GroupRoundAdapter2 adapter;
}
