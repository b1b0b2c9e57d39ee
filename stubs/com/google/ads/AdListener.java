/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

/** What an AdView tells its listener; MainActivity implements it. */
public interface AdListener {
	void onFailedToReceiveAd();

	void onDismissScreen();

	void onLeaveApplication();
}
