// Stand-in for the ad SDK's banner view: a plain empty View. No ad network is reached, so
// a(request) loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	private String adUnitId;
	private e adSize;

	public f(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(e adSize) {
		this.adSize = adSize;
	}

	public void a(d_2 request) {
	}
}
