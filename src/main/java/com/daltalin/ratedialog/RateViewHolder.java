/*
 * Caches a grid cell's icon ImageView; it is kept in the cell's tag.
 */
package com.daltalin.ratedialog;

import android.widget.ImageView;

class RateViewHolder {
	final RateAdapter adapter;
	ImageView icon;
	
	RateViewHolder(RateAdapter adapter){
		this.adapter = adapter;
	}
}
