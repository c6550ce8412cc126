/*
 * Caches the label view of one round cell, so GroupRoundAdapter can rebind recycled cells.
 */
package com.pelnelix.learning.adapter;

import android.widget.TextView;

/**
 * 
 *
 * View holder class for GroupRoundAdapter
 *
 */
final class GroupRoundViewHolder {
	
	TextView 	nameText;
	
	final GroupRoundAdapter adapter;
	
	GroupRoundViewHolder(GroupRoundAdapter adapter){
		this.adapter = adapter;
	}
}
