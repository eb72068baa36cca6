/*
 * Opens the URL of the RateItem at the tapped position; positions match because RateAdapter shows
 * the same list.
 */
package com.daltalin.ratedialog;

import android.view.View;
import android.widget.AdapterView;

class RateItemClickListener implements AdapterView.OnItemClickListener {
	final RateDialog dialog;
	RateItemClickListener(RateDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.openUrl(((RateItem)dialog.items.get(position)).getUrl());
	}
}
