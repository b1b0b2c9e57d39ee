/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

/** Handles an ad web view's request to activate its overlay. */
public interface an {
	void a(com.google.ads.b.w adWebView, HashMap params, WebView webView);
}
