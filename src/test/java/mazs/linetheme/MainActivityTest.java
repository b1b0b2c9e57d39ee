/*
 * Launches MainActivity under Robolectric, waits for its startup news download, and drives each
 * tile, the long-press menu and the delete dialog. It checks files under /mnt/sdcard, toasts,
 * dialogs and started intents. Some strings are looked up by numeric ids passed to getString
 * rather than by name.
 */
package mazs.linetheme;

import static java.util.concurrent.TimeUnit.SECONDS;
import static mazs.linetheme.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Annotated for both, so clean() runs around every test.
	 */
	@Before
	@After
	public void cleanUp() {
		clean();
	}

	/** Starts the home screen as the launcher does; the news from its default host fails. */
	private static MainActivity launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits at most five seconds for the startup download, then idles so the dialog from
		// onPostExecute is up before the test looks.
		activity.downloadTask.get(5, SECONDS);
		idle();
		return activity;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void firstLaunchBacksUpLinesTheme() throws Exception {
		// LINE's theme is written before launch, so the first start has something to back up.
		write(LINE_THEME, "original".getBytes());
		MainActivity activity = launch();
		assertEquals("original", read("/mnt/sdcard/LineTheme/Original/themefile.4"));
		assertEquals(activity.getString(R.string.first_app_load), lastToast());
		// firstEnterTag defaults to true in this read, so reading false proves the flag was
		// written.
		assertFalse(activity.getSharedPreferences("LineThemeBackup", 0).getBoolean("firstEnterTag", true));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void firstLaunchWithoutLinesThemeFinishes() throws Exception {
		MainActivity activity = launch();
		// With no theme to back up, the first launch is expected to make no backup folder and to
		// finish.
		assertFalse(new File("/mnt/sdcard/LineTheme/Original").exists());
		assertEquals(activity.getString(R.string.not_find_line_theme), lastToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newsIsDownloadedSavedAndShown() throws Exception {
		byte[] news = "<b>New themes</b><br>every week".getBytes("UTF-8");
		// A local server answers /news with fixed bytes, so the task's real network path runs
		// without the default host.
		HttpServer server = serve(new String[] { "/news" }, new byte[][] { news });
		try {
			MainActivity activity = launch();
			PostDownloadTask task = new PostDownloadTask(activity);
			task.execute(new String[] { url(server, "/news") });
			// onPreExecute runs inside execute on this thread, so the dialog is already showing
			// while the background work runs.
			assertTrue(activity.progressDialog.isShowing());
			task.get(5, SECONDS);
			idle();
			assertFalse(activity.progressDialog.isShowing());
			// Max and progress both end at 31, the body's byte count; max is only set when a
			// content length arrives.
			assertEquals(news.length, activity.progressDialog.getMax());
			assertEquals(news.length, activity.progressDialog.getProgress());
			assertFalse(activity.downloadStarted);
			assertEquals(new String(news, "UTF-8"),
					read(Environment.getExternalStorageDirectory() + "/LineTheme/line_post"));
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Rendering from HTML drops the bold tags and turns <br> into a line break; the news
			// dialog hides the link button.
			assertEquals("New themes\nevery week", text(dialog, R.id.info_content).trim());
			assertEquals(View.GONE, dialog.findViewById(R.id.link_button).getVisibility());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void newsThatFailsShowsTheFallback() throws Exception {
		// Because the default host fails, the dialog left after launch carries the fallback
		// strings, with the content rendered from HTML.
		MainActivity activity = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(activity.getString(2131034137), text(dialog, R.id.info_title));
		assertEquals(Html.fromHtml(activity.getString(2131034138)).toString(), text(dialog, R.id.info_content));
	}

	@Test
	public void helpDialogOpensItsLinkOrCloses() throws Exception {
		MainActivity activity = launch();
		click(activity, R.id.go_to_app_help);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.help_title), text(dialog, R.id.info_title));
		dialog.findViewById(R.id.link_button).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(activity.getString(R.string.help_url), opened.getDataString());
		assertFalse(dialog.isShowing());

		// A second help dialog checks the other path: the close button dismisses it and starts
		// nothing.
		click(activity, R.id.go_to_app_help);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(2131034118), text(dialog, R.id.close_button));
		dialog.findViewById(R.id.close_button).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		MainActivity activity = launch();
		click(activity, R.id.go_to_set_theme);
		assertEquals(Browser.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, R.id.go_to_theme_gallery);
		assertEquals(WebTheme.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The download tile starts a view intent, so its data string is checked instead of a class
		// name.
		click(activity, R.id.download_theme);
		assertEquals(activity.getString(R.string.download_url), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void restoreTileCopiesTheBackupBack() throws Exception {
		MainActivity activity = launch();
		// Without a backup, the restore only reports, with one toast. With the backup written, the
		// longer applied file must come back as exactly "original".
		click(activity, R.id.restor_theme);
		assertEquals(activity.getString(2131034142), lastToast());

		write("/mnt/sdcard/LineTheme/Original/themefile.4", "original".getBytes());
		write(LINE_THEME, "a much longer applied theme".getBytes());
		click(activity, R.id.restor_theme);
		assertEquals("original", read(LINE_THEME));
		assertEquals(activity.getString(2131034141), lastToast());
	}

	@Test
	public void startButtonLaunchesLineOrSaysItIsMissing() throws Exception {
		MainActivity activity = launch();
		// LINE is not installed at first, so a toast shows and nothing starts; after installLine,
		// the same tap starts LINE's package.
		click(activity, R.id.start_button);
		assertEquals(activity.getString(R.string.line_not_installed), lastToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		installLine(activity);
		click(activity, R.id.start_button);
		assertEquals("jp.naver.line.android", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void longPressMenuRestoresOrAsksForAThemeToDelete() throws Exception {
		MainActivity activity = launch();
		// performLongClick returns the listener's true, showing the press was consumed.
		assertTrue(activity.findViewById(R.id.start_button).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(2131034129), shadowOf(menu).getItems()[1]);
		// Item 0 is expected to give the same toast as the restore tile gives without a backup.
		shadowOf(menu).clickOnItem(0);
		idle();
		assertEquals(activity.getString(2131034142), lastToast());

		activity.findViewById(R.id.start_button).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(input.isShowing());
		// The input dialog is expected to hold the text field that delete types into.
		assertNotNull(input.findViewById(2131230757));
	}

	private static void delete(MainActivity activity, String name) {
		// Opens the input dialog directly, fills its field and presses the positive button, which
		// InputConfirmListener handles.
		MainActivity.showInputDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(2131230757)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void inputDialogDeletesTheNamedTheme() throws Exception {
		MainActivity activity = launch();
		write("/mnt/sdcard/LineTheme/Sakura/themefile", new byte[10]);
		delete(activity, "Sakura");
		assertFalse(new File("/mnt/sdcard/LineTheme/Sakura").exists());
		assertEquals(activity.getString(R.string.finish_delete), lastToast());
	}

	@Test
	public void inputDialogDeletesNothingOutsideTheThemes() throws Exception {
		MainActivity activity = launch();
		write("/mnt/sdcard/LineTheme/Sakura/themefile", new byte[10]);
		for (String name : new String[] { "", "../LineTheme", "Missing" }) {
			delete(activity, name);
			// The name is the assertion message, so a failure shows which input slipped through.
			// "" and "../LineTheme" both point at the base folder, and "Missing" is no folder.
			assertEquals(name, activity.getString(R.string.theme_not_found), lastToast());
		}
		// The file surviving all three attempts shows that none of them deleted the base folder's
		// contents.
		assertTrue(new File("/mnt/sdcard/LineTheme/Sakura/themefile").exists());
	}

	@Test
	public void adTileShownByTheListenerHidesOnTap() throws Exception {
		MainActivity activity = launch();
		assertEquals(View.GONE, activity.adLayout.getVisibility());
		// onDismissScreen is expected to show the ad tile, and tapping it hides it again through
		// AdLayoutClickListener.
		activity.onDismissScreen();
		assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
		click(activity, R.id.main_ad);
		assertEquals(View.GONE, activity.adLayout.getVisibility());
	}
}
