/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

/** One value of the ad settings, read with a(). */
public final class Holder {
	private final Object value;

	public Holder(Object value) {
		this.value = value;
	}

	public Object a() {
		return value;
	}
}
