/*
 * Exercises WebTheme against a local HTTP server and Robolectric's file system. Each test starts
 * from a cleaned /mnt/sdcard, a server for an 8 by 6 PNG and a 200000-byte themefile, and a
 * freshly set-up WebTheme whose first page is the list under test. Tests open a theme's dialog by
 * clicking a list row and then drive its buttons. Background work is awaited through the
 * activity's previewTask or downloadTask with a timeout, then finished by idling the main looper.
 * cleanUp stops the server and clears the files again, so no test sees another test's themefiles.
 */
package mazs.linetheme;

import static java.util.concurrent.TimeUnit.SECONDS;
import static mazs.linetheme.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebThemeTest {
	private HttpServer server;
	private WebTheme web;
	private ListView list;
	/** Lemon, the first group's theme with no preview */
	private ThemeInfo lemon;

	@Before
	public void start() throws Exception {
		// Cleaned at the start as well, in case an earlier run stopped before its cleanUp.
		clean();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 6 PNG; its width of 8 is what the preview test checks after decoding.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		// The 200000 zero bytes are the themefile size that the download tests expect as the file
		// length, the progress maximum and the final progress.
		server = serve(new String[] { "/preview.png", "/themefile" }, new byte[][] { png.toByteArray(), new byte[200000] });
		web = Robolectric.buildActivity(WebTheme.class).setup().get();
		// The first page must be a ListView showing the first group, Pastel.
		list = (ListView) web.pages.get(0);
		// Index 2 of that group; the tests rely on it matching row 2 of the list.
		lemon = (ThemeInfo) ((ArrayList) web.themeGroups.get(0)).get(2);
	}

	@After
	public void cleanUp() {
		// Stops without waiting for exchanges still in progress.
		server.stop(0);
		clean();
	}

	private String item(int position) {
		// List rows are theme names as strings, with downloaded_mark appended for a theme that is
		// downloaded.
		return (String) list.getAdapter().getItem(position);
	}

	private void open(int position) {
		// Clicks the row with no view, the position also serving as the id; this opens that
		// theme's dialog.
		list.performItemClick(null, position, position);
	}

	@Test
	public void choosingAGroupListsItsThemes() {
		assertEquals("Pastel", web.themeNameView.getText().toString());
		web.themeNameView.performClick();
		// The group names are an alert dialog's items. Item 1 is Night, which has two themes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("Night", web.themeNameView.getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Midnight Blue", item(0));
	}

	@Test
	public void searchScrollsToAHitOrSaysNoneFound() {
		web.searchField.setText("LEMON");
		// Setting the text searches at once and ignores case: "LEMON" selects Lemon's row, 2.
		assertEquals(2, list.getSelectedItemPosition());
		assertEquals(View.VISIBLE, web.primaryLayout.getVisibility());
		assertEquals(View.GONE, web.secondaryLayout.getVisibility());
		// A text with no hit swaps the list's layout for the other one.
		web.searchField.setText("no such theme");
		assertEquals(View.GONE, web.primaryLayout.getVisibility());
		assertEquals(View.VISIBLE, web.secondaryLayout.getVisibility());
	}

	@Test
	public void voiceResultSearches() {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "speech.Recognizer";
		// Registering a recognizer lets the long press reach the speech activity, which the test
		// then answers itself.
		shadowOf(web.getPackageManager()).addResolveInfoForIntent(
				new Intent("android.speech.action.RECOGNIZE_SPEECH"), recognizer);
		web.findViewById(R.id.search_button).performLongClick();
		ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
		// Of the two spoken candidates, only the first, "mint", is searched, and it is found at
		// row 1.
		shadowOf(web).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				"android.speech.extra.RESULTS", new ArrayList<String>(Arrays.asList("mint", "lemon"))));
		assertEquals("mint", web.searchField.getText().toString());
		assertEquals(1, list.getSelectedItemPosition());
	}

	@Test
	public void themeDialogLoadsThePreview() throws Exception {
		ThemeInfo sakura = (ThemeInfo) ((ArrayList) web.themeGroups.get(0)).get(0);
		sakura.previewUrl = url(server, "/preview.png");
		open(0);
		// Waits up to 5 seconds for the fetch; idle then delivers the image to the view.
		web.previewTask.get(5, SECONDS);
		idle();
		assertEquals(8, ((BitmapDrawable) web.previewImage.getDrawable()).getBitmap().getWidth());
		assertEquals(web.getString(R.string.download), web.actionButton.getText().toString());
		// Sakura has no themefile, so the dialog offers a download and no delete.
		assertEquals(View.GONE, web.deleteButton.getVisibility());
	}

	@Test
	public void themeWithoutPreviewOpensItsLink() {
		open(2);
		// With no preview, the dialog shows the none drawable, and tapping it starts an activity
		// with Lemon's link as its data.
		assertEquals(R.drawable.none, shadowOf(web.previewImage.getDrawable()).getCreatedFromResId());
		web.previewImage.performClick();
		assertEquals(lemon.link, shadowOf(web).getNextStartedActivity().getDataString());
	}

	@Test
	public void downloadSavesTheThemefileWithProgress() throws Exception {
		lemon.fileUrl = url(server, "/themefile");
		open(2);
		web.actionButton.performClick();
		// The progress layout shows as soon as the download starts, before the download ends.
		assertEquals(View.VISIBLE, web.progressLayout.getVisibility());
		web.downloadTask.get(5, SECONDS);
		idle();
		assertEquals(200000, new File("/mnt/sdcard/LineTheme/Lemon/themefile").length());
		// The progress maximum is the 200000 bytes served and the progress reaches it, so the text
		// reads 100%. The finished dialog then offers apply and delete, and the row gets the
		// downloaded mark.
		assertEquals(200000, web.progressBar.getMax());
		assertEquals(200000, web.progressBar.getProgress());
		assertEquals("100%", web.progressText.getText().toString());
		assertEquals(View.GONE, web.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, web.deleteButton.getVisibility());
		assertEquals(web.getString(R.string.apply_theme), web.actionButton.getText().toString());
		assertEquals("Lemon" + web.getString(R.string.downloaded_mark), item(2));
	}

	@Test
	public void downloadKeepsToItsThemeWhenAnotherDialogOpens() throws Exception {
		lemon.fileUrl = url(server, "/themefile");
		open(2);
		web.actionButton.performClick();
		// Kept so that the wait below is on Lemon's download, whatever web.downloadTask holds once
		// Sakura's dialog opens.
		AsyncTask lemonDownload = web.downloadTask;
		ShadowDialog.getLatestDialog().dismiss();
		((ThemeInfo) ((ArrayList) web.themeGroups.get(0)).get(0)).previewUrl = "none";
		open(0);
		lemonDownload.get(5, SECONDS);
		idle();
		assertEquals(200000, new File("/mnt/sdcard/LineTheme/Lemon/themefile").length());
		// Lemon's file is written in full and Sakura's is not. Sakura's open dialog keeps its
		// download state.
		assertFalse(new File("/mnt/sdcard/LineTheme/Sakura/themefile").exists());
		assertEquals(web.getString(R.string.download), web.actionButton.getText().toString());
		assertEquals(View.GONE, web.deleteButton.getVisibility());
	}

	@Test
	public void unsavedDownloadIsNotAnnouncedAsFinished() throws Exception {
		lemon.fileUrl = url(server, "/themefile");
		// a file where Lemon's folder should be: the themefile cannot be written
		write("/mnt/sdcard/LineTheme/Lemon", new byte[0]);
		open(2);
		web.actionButton.performClick();
		web.downloadTask.get(5, SECONDS);
		idle();
		// The task finishes but the file cannot be saved, so the app toasts save_failed and leaves
		// Lemon undownloaded.
		assertEquals(web.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(web.getString(R.string.download), web.actionButton.getText().toString());
		assertEquals("Lemon", item(2));
	}

	@Test
	public void failedDownloadSavesNothing() throws Exception {
		// The server has no such path and answers 404.
		lemon.fileUrl = url(server, "/missing");
		open(2);
		web.actionButton.performClick();
		try {
			// A failed download cancels its task, so get throws CancellationException. A task
			// still running after 5 seconds throws TimeoutException instead and fails the test.
			web.downloadTask.get(5, SECONDS);
		} catch (CancellationException expected) {
		}
		idle();
		assertTrue(web.downloadTask.isCancelled());
		assertFalse(new File("/mnt/sdcard/LineTheme/Lemon/themefile").exists());
		assertEquals(web.getString(R.string.download), web.actionButton.getText().toString());
	}

	@Test
	public void downloadedThemeIsAppliedToLine() throws Exception {
		// A 100001-byte themefile already saved makes Lemon count as downloaded, so the action
		// button applies it.
		write("/mnt/sdcard/LineTheme/Lemon/themefile", new byte[100001]);
		new File(LINE_THEME).getParentFile().mkdirs();
		installLine(web);
		open(2);
		web.actionButton.performClick();
		// Applying copies the file to LINE_THEME, toasts theme_applied, closes the dialog and
		// starts LINE's launcher activity.
		assertEquals(100001, new File(LINE_THEME).length());
		assertEquals(web.getString(R.string.theme_applied), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("jp.naver.line.android", shadowOf(web).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void downloadedThemeIsDeletedOnceConfirmed() throws Exception {
		write("/mnt/sdcard/LineTheme/Lemon/themefile", new byte[100001]);
		open(2);
		web.deleteButton.performClick();
		// Deleting asks first: only the confirm button removes Lemon's whole folder, and idle lets
		// the dialog and the row update.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File("/mnt/sdcard/LineTheme/Lemon").exists());
		assertEquals(View.GONE, web.deleteButton.getVisibility());
		assertEquals(web.getString(R.string.download), web.actionButton.getText().toString());
		assertEquals("Lemon", item(2));
	}
}
