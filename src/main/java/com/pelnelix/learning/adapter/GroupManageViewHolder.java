/*
 * Caches the add icon, name, member count and remove views of one team tile for
 * GroupManageAdapter's recycled views.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * View holder class for GroupManageAdapter
 *
 */
final class GroupManageViewHolder {
	
	ImageView 	avatar;
	TextView 	nameText, numText, removeButton;
	
	final GroupManageAdapter adapter;
	
	GroupManageViewHolder(GroupManageAdapter adapter){
		this.adapter = adapter;
	}
}
