/*
 * Closes the dialog, then finishes the activity the dialog was created with.
 */
package com.daltalin.ratedialog;

import android.view.View;

class ExitButtonListener implements View.OnClickListener {
	final RateDialog dialog;
	ExitButtonListener(RateDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
