/*
 * Caches a ranking row's name and score TextViews; it is kept as the row view's tag.
 */
package com.daltalin.doodlefall.ranking;

import android.widget.TextView;

class RankingViewHolder {
	final RankingAdapter adapter;
	TextView nameText;
	TextView scoreText;
	
	RankingViewHolder(RankingAdapter adapter){
		this.adapter = adapter;
	}
}
