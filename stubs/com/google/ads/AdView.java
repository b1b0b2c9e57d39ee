/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** An empty banner: it loads no ad and so never calls its listener. */
public class AdView extends View {
	/**
	 * The size and unit id go unused here, unlike in the SDK's AdView.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
