/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

/** b holds the library settings, an al. */
public class ak {
	public Holder b;
}
