/*
 * Caches the single icon view of an emoticon cell, so ExpressionAdapter can rebind recycled cells.
 */
package com.pelnelix.learning.adapter;

import android.widget.ImageView;

/**
 * 
 *
 * View holder class for ExpressionAdapter
 *
 */
final class ExpressionViewHolder{

	ImageView image;

	final ExpressionAdapter adapter;
	
	ExpressionViewHolder(ExpressionAdapter adapter){
		this.adapter = adapter;
	}
}
