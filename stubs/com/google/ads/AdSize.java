/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

public final class AdSize {
	/**
	 * No dimensions here, unlike the SDK's 320 by 50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
