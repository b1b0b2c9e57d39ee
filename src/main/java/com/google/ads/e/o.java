/*
 * Configures a WebView's settings and handles requests to activate an overlay. The static method
 * turns on app cache, database and DOM storage under an "admob" folder in the app's cache and
 * database directories, and enables pinch zoom while hiding the on-screen zoom buttons. The
 * instance method parses size and position strings from a parameter map and passes them to one of
 * the overloads of adWebView.a, chosen by the "a" entry.
 */
package com.google.ads.e;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.ads.ak;
import com.google.ads.al;
import com.google.ads.am;
import com.google.ads.an;

import java.io.File;
import java.util.HashMap;

public class o implements an {

  public static void a(WebSettings settings, am adSettings) {
    // The Context and the cache size limit are both read from the passed settings object and cast;
    // the size must be a non-null Long or the unboxing throws.
    Context c = (Context) adSettings.f.a();
    al libSettings = (al) ((ak) adSettings.d.a()).b.a();

    // Enable caching.
    settings.setAppCacheEnabled(true);
    settings.setAppCacheMaxSize((Long) libSettings.i.a());
    settings.setAppCachePath(new File(c.getCacheDir(), "admob").getAbsolutePath());
    settings.setDatabaseEnabled(true);
    settings.setDatabasePath(c.getDatabasePath("admob").getAbsolutePath());
    settings.setDomStorageEnabled(true);

    // Enable gestures for the webview.
    settings.setSupportZoom(true);
    // Built-in zoom stays on for pinch gestures, and only the on-screen buttons are hidden.
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
  }

  public o() {
    // Nothing to construct.
  }

  /**
   * Activates the overlay with the position and size given in the parameters.
   */
  @Override
  public void a(com.google.ads.b.w adWebView,
      HashMap activationOverlayParams,
      WebView webView) {
    // Only a com.google.ads.b.a WebView accepts the request; any other view is logged and ignored.
    if (webView instanceof com.google.ads.b.a) {
      int width;
      int height;
      int horizontalPosition;
      int verticalPosition;
      try {
        // Get all of the ad parameters.
        width =
          (TextUtils.isEmpty((String) activationOverlayParams.get("w")) ?
              -1 : Integer.parseInt((String) activationOverlayParams.get("w")));
        height =
          (TextUtils.isEmpty((String) activationOverlayParams.get("h")) ?
              -1 : Integer.parseInt((String) activationOverlayParams.get("h")));
        horizontalPosition =
          (TextUtils.isEmpty((String) activationOverlayParams.get("x")) ?
              -1 : Integer.parseInt((String) activationOverlayParams.get("x")));
        verticalPosition =
          (TextUtils.isEmpty((String) activationOverlayParams.get("y")) ?
              -1 : Integer.parseInt((String) activationOverlayParams.get("y")));
      } catch (NumberFormatException nfe) {
        h.d("Invalid number format in activation overlay response.", nfe);
        return;
      }

      // An "a" of "1" passes true and "0" passes false; any other value, or none, uses the
      // four-argument overload without the flag.
      if (activationOverlayParams.get("a") != null &&
          ((String) activationOverlayParams.get("a")).equals("1")) {
        adWebView.a(true, horizontalPosition, verticalPosition, width, height);
      } else if (activationOverlayParams.get("a") != null &&
          ((String) activationOverlayParams.get("a")).equals("0")) {
        adWebView.a(false, horizontalPosition, verticalPosition, width, height);
      } else {
        adWebView.a(horizontalPosition, verticalPosition, width, height);
      }
    } else {
      h.b("Trying to activate an overlay when this is not an overlay.");
    }
  }
}
