/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

/** Library settings: i holds the web view cache's maximum size, a Long. */
public class al {
	public Holder i;
}
