// Stand-in for the ad SDK's ad sizes; a is the banner size.
package com.google.android.gms.ads;

public class e {
	public static final e a = new e();
}
