/*
 * Opens this game's store page through the dialog's openUrl when the rate button is clicked.
 */
package com.daltalin.ratedialog;

import android.view.View;

class RateButtonListener implements View.OnClickListener {
	final RateDialog dialog;
	RateButtonListener(RateDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.openUrl("https://play.google.com/store/apps/details?id=com.daltalin.doodlefall");
	}
}
