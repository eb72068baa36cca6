/*
 * Dialog showing a grid of app icons with rate and exit buttons. The views exist only after
 * onCreate sets the layout, so initViews runs there and attaches three listeners, each holding
 * this dialog. Grid taps and the rate button open a store page through openUrl, and the exit
 * button dismisses the dialog and finishes the activity.
 */
package com.daltalin.ratedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import java.util.List;

public class RateDialog extends Dialog {

	private Context context;
	Activity activity;
	private GridView gridView;
	private RateAdapter adapter;
	private Button rateButton;
	private Button exitButton;
	List items;
	
	public RateDialog(Context context, Activity activity, List items) {
		super(context);
		
		this.context = context;
		this.items = items;
		this.activity = activity;
	}

	private void initViews() {
		rateButton = (Button)this.findViewById(RateDialogIds.rate_btn);
		rateButton.setOnClickListener(new RateButtonListener(this));
		
		exitButton = (Button)this.findViewById(RateDialogIds.exit_btn);
		exitButton.setOnClickListener(new ExitButtonListener(this));
		
		gridView = (GridView)this.findViewById(RateDialogIds.rateGridView);
		
		adapter = new RateAdapter(context, items);
		
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new RateItemClickListener(this));
	}
	
	/**
	 * Package-private so the listener classes can call it; it starts the intent from the context
	 * given to the constructor.
	 */
	final void openUrl(String url) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		intent.setAction(Intent.ACTION_VIEW);
		
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(RateDialogLayouts.rate_dialog);
		this.initViews();
	}
	
}
