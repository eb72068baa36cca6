/*
 * Turns a list of maps holding name and score strings into rows of the ranking_item layout.
 * getView reuses a recycled row when the ListView offers one, taking its RankingViewHolder from
 * the tag instead of looking up the TextViews again.
 */
package com.daltalin.doodlefall.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.doodlefall.R;

import java.util.List;
import java.util.Map;

public class RankingAdapter extends BaseAdapter {

	private Context context;
	private List items;
	
	public RankingAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder;
		
		if (convertView == null) {
			holder = new RankingViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
			holder.scoreText = (TextView) convertView.findViewById(R.id.text_score);
			
			convertView.setTag(holder);
		}
		
		else {
			holder = (RankingViewHolder) convertView.getTag();
		}
		
		// The rank is position plus one, so the first map with name "player" shows as "1.player".
		// The score must be a String or another CharSequence, or the cast on the next line throws.
		holder.nameText.setText((position+1)+"."+((Map)items.get(position)).get("name"));
		holder.scoreText.setText((CharSequence)((Map)items.get(position)).get("score"));
		
		return convertView;
	}

}
