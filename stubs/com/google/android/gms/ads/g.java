// Stand-in for the ad SDK's interstitial ad. No ad network is reached, so no ad ever loads:
// a() answers false and b() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	public g(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(d_2 request) {
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}
