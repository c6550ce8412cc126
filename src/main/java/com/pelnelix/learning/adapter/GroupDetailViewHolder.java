/*
 * Caches the avatar, name and delete views of one member tile, so GroupDetailAdapter skips view
 * lookups on recycled tiles.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for GroupDetailAdapter
 *
 */
final class GroupDetailViewHolder {

	ImageView avatar;
	TextView nameText,	deleteButton;

	final GroupDetailAdapter adapter;
	
	GroupDetailViewHolder(GroupDetailAdapter adapter){
		this.adapter = adapter;
	}
}
