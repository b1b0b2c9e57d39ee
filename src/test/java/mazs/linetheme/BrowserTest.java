/*
 * Drives the Browser under Robolectric over a fixed layout: the start folder holds a Dark folder
 * with a themefile and a stray notes.txt. The tests walk the grid by position and apply the theme
 * through the OK button and the confirmation dialog. They then work the floating overlay that
 * applying creates, checking files, toasts, started activities and system settings.
 */
package mazs.linetheme;

import static mazs.linetheme.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	private Browser browser;
	private GridView grid;

	@Before
	public void start() throws Exception {
		clean();
		// notes.txt exercises the filter: only Dark is expected in the start folder.
		write("/mnt/sdcard/LineTheme/Dark/themefile", "dark theme".getBytes());
		write("/mnt/sdcard/LineTheme/notes.txt", "not a theme".getBytes());
		browser = Robolectric.buildActivity(Browser.class).setup().get();
		grid = (GridView) browser.findViewById(R.id.themeGrid);
	}

	@After
	public void cleanUp() {
		clean();
	}

	private String title(int position) {
		// Builds a fresh row view from the adapter and reads its title, which the tests expect to
		// be the bare name.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.app_title)).getText().toString();
	}

	private void tap(int position) {
		// Reaches BaseActivity.onItemClick with this position, so positions follow the sorted
		// listing, with ".." first below the start folder.
		grid.performItemClick(null, position, position);
	}

	private String path() {
		return ((TextView) browser.findViewById(R.id.path)).getText().toString();
	}

	/** Opens Dark, selects its themefile, confirms and applies it. */
	private void applyDarkTheme() {
		// copyToLine creates no folders, so LINE's theme folder is made first. Position 1 is the
		// themefile because ".." takes position 0 inside Dark.
		new File(LINE_THEME).getParentFile().mkdirs();
		tap(0);
		tap(1);
		browser.findViewById(R.id.button1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void browsesIntoAFolderAndBack() {
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Dark", title(0));
		assertEquals("/mnt/sdcard/LineTheme", path());
		tap(0);
		assertEquals("/mnt/sdcard/LineTheme/Dark", path());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("..", title(0));
		assertEquals("themefile", title(1));
		tap(0);
		assertEquals("/mnt/sdcard/LineTheme", path());
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void confirmedThemeFileIsAppliedToLine() throws Exception {
		installLine(browser);
		applyDarkTheme();
		// Selecting a file puts its full path in the path view, and the copied bytes must match
		// the source exactly.
		assertEquals("/mnt/sdcard/LineTheme/Dark/themefile", path());
		assertEquals("dark theme", read(LINE_THEME));
		assertEquals(browser.getString(R.string.theme_applied), ShadowToast.getTextOfLatestToast());
		assertTrue(browser.overlayController.overlay.isAttachedToWindow());
		assertEquals("jp.naver.line.android", shadowOf(browser).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void nothingSelectedShowsNoDialogAndCancelCloses() {
		// With nothing selected, the OK button is expected to show no dialog; button2 cancels.
		browser.findViewById(R.id.button1).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		browser.findViewById(R.id.button2).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void toggleSwitchesAirplaneModeAndWifiBothWays() throws Exception {
		applyDarkTheme();
		WifiManager wifi = (WifiManager) browser.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ImageView toggle = (ImageView) browser.overlayController.overlay.getChildAt(0);

		// The first tap is expected to turn airplane mode on, broadcast the state as true, switch
		// Wi-Fi off, and show the off icon and a toast. The second tap reverses the mode, Wi-Fi
		// and icon.
		toggle.performClick();
		assertEquals(1, Settings.System.getInt(browser.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("state", false));
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertEquals(browser.getString(R.string.airplane_on), ShadowToast.getTextOfLatestToast());

		toggle.performClick();
		assertEquals(0, Settings.System.getInt(browser.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void overlayFollowsADragAndCloses() {
		applyDarkTheme();
		QuickToggleView overlay = browser.overlayController.overlay;
		// A move to raw point (300, 500) is expected to place the overlay's bottom-right corner at
		// the touch, so x = 300 - width and y = 500 - height.
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 500, 0));
		assertEquals(300 - overlay.getWidth(), browser.overlayController.layoutParams.x);
		assertEquals(500 - overlay.getHeight(), browser.overlayController.layoutParams.y);
		// The second child closes the overlay, which must be detached from the window after idle.
		overlay.getChildAt(1).performClick();
		idle();
		assertFalse(overlay.isAttachedToWindow());
	}
}
