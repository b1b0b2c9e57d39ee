/*
 * Under Robolectric, checks the WebSettings values that o.a is expected to leave, and the calls
 * that o's instance a is expected to make on a w, recorded by an anonymous w.
 */
package com.google.ads.e;

import static org.junit.Assert.*;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.ads.Holder;
import com.google.ads.ak;
import com.google.ads.al;
import com.google.ads.am;
import com.google.ads.b.a;
import com.google.ads.b.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsComeFromTheAdSettings() {
		// Builds the nested input: al in a Holder on ak, ak in a Holder on am, and the context in
		// another Holder on am.
		al library = new al();
		library.i = new Holder(Long.valueOf(1024));
		ak sdk = new ak();
		sdk.b = new Holder(library);
		am adSettings = new am();
		adSettings.d = new Holder(sdk);
		adSettings.f = new Holder(context);
		WebSettings settings = new WebView(context).getSettings();
		o.a(settings, adSettings);
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getDatabaseEnabled());
		assertTrue(settings.getBuiltInZoomControls());
		assertFalse(settings.getDisplayZoomControls());
	}

	/** Records each activation as [flag or null, x, y, width, height]. */
	private final List<List<Object>> activations = new ArrayList<List<Object>>();
	private final w adWebView = new w() {
		@Override
		public void a(boolean customClose, int x, int y, int width, int height) {
			activations.add(Arrays.<Object>asList(customClose, x, y, width, height));
		}

		@Override
		public void a(int x, int y, int width, int height) {
			activations.add(Arrays.<Object>asList(null, x, y, width, height));
		}
	};

	/**
	 * Pairs the strings into a map, key first, so an odd count would run past the array. Each call
	 * then runs a on the recording w.
	 */
	private void activate(WebView webView, String... keysAndValues) {
		HashMap params = new HashMap();
		for (int i = 0; i < keysAndValues.length; i += 2)
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		new o().a(adWebView, params, webView);
	}

	@Test
	public void overlayIsActivatedFromItsParameters() {
		WebView overlay = new a(context);
		activate(overlay, "w", "300", "h", "250", "x", "10", "y", "20", "a", "1");
		activate(overlay, "w", "300", "h", "", "x", "10", "a", "0");
		activate(overlay, "w", "300", "a", "yes");
		// Expected results: "1" and "0" give the flag, and other values use the overload without
		// it. Empty or absent numbers arrive as -1, while a non-numeric width or a plain WebView
		// records nothing.
		activate(overlay, "w", "wide", "a", "1");
		activate(new WebView(context), "w", "300", "a", "1");
		assertEquals(Arrays.asList(
				Arrays.<Object>asList(true, 10, 20, 300, 250),
				Arrays.<Object>asList(false, 10, -1, 300, -1),
				Arrays.<Object>asList(null, -1, -1, 300, -1)), activations);
	}
}
