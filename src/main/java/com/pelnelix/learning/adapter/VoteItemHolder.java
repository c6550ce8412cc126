/*
 * Caches one vote row's views, including the two layouts VoteAddAdapter shows or hides by role,
 * for reuse on recycled rows.
 */
package com.pelnelix.learning.adapter;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VoteItemHolder {

	TextView titleView;
	
	TextView numView;
	
	EditText enterEdit;
	
	TextView switchView;
	
	TextView statView;
	
	TextView deleteView;
	
	LinearLayout operLayout;
	
	LinearLayout enterLayout;
	
	final VoteAddAdapter adapter;
	
	VoteItemHolder(VoteAddAdapter adapter) {
		this.adapter = adapter;
	}
	
}
