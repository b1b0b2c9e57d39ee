/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads.b;

/** An ad web view's controller; it shows no overlay here. */
public class w {
	public void a(boolean customClose, int x, int y, int width, int height) {
	}

	public void a(int x, int y, int width, int height) {
	}
}
