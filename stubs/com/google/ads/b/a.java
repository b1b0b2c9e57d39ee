/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads.b;

import android.content.Context;
import android.webkit.WebView;

/** The web view of an overlay ad. */
public class a extends WebView {
	public a(Context context) {
		super(context);
	}
}
