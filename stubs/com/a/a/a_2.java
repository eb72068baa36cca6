// Stand-in for the tracking SDK's setup calls (app key, channel); nothing is sent anywhere.
package com.a.a;

public class a_2 {
	public static void a(String appKey) {
	}

	public static void b(String channel) {
	}
}
