package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class AwardRoundHolder {
	TextView label;

	/**
	 * Keeps the owning AwardRoundAdapter; label is filled in after inflation.
	 */
	AwardRoundHolder(AwardRoundAdapter adapter) {
		this.adapter = adapter;
	}

	final AwardRoundAdapter adapter;
}
