/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads.e;

import android.util.Log;

/** The SDK's log. */
public final class h {
	public static void b(String message) {
		Log.w("Ads", message);
	}

	public static void d(String message, Throwable error) {
		Log.w("Ads", message, error);
	}
}
