// Stand-in for the tracking SDK's session calls (a on pause, b on resume); nothing is sent anywhere.
package com.a.a;

import android.content.Context;

public class g {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
