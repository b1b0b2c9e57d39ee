/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that this app calls.
 */
package com.google.ads;

/** Ad settings: d holds an ak, f the Context. */
public class am {
	public Holder d;
	public Holder f;
}
