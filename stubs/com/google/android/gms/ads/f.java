// Stand-in for the ad SDK's banner view: a plain empty View. No ad network is reached, so
// a(request) loads nothing, and the view stays GONE so that it takes no room in the layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	public f(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(e adSize) {
	}

	public void a(d_2 request) {
	}
}
