/*
 * Supplies RateItem icons to the dialog's grid. Each cell is the rate_dialog_item layout, inflated
 * once and then reused, with its RateViewHolder kept in the view tag. Only the item's icon
 * resource is set for each position. Every item must be a RateItem, or the cast in getView throws.
 */
package com.daltalin.ratedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class RateAdapter extends BaseAdapter {

	private Context context;
	private List items;
	
	public RateAdapter(Context context, List items) {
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
		RateViewHolder holder;
		
		if (convertView == null) {
			holder = new RateViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(RateDialogLayouts.rate_dialog_item, null);
			
			holder.icon = (ImageView) convertView.findViewById(RateDialogIds.imageview);
			
			convertView.setTag(holder);
		}
		
		else {
			holder = (RateViewHolder) convertView.getTag();
		}
		
		holder.icon.setImageResource(((RateItem)items.get(position)).getIconRes());
		
		return convertView;
	}

}
