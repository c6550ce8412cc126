/*
 * Holds the feature name view of one row as the row's tag, so TrainManagerAdapter can reuse it.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

final class TrainFeatureViewHolder {
	TextView nameView;// 功能名

	TrainFeatureViewHolder(TrainManagerAdapter adapter) {
		this.adapter = adapter;
	}

	final TrainManagerAdapter adapter;
}
