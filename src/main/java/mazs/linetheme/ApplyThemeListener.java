/*
 * Copies the file the Browser selected over LINE's theme file when the dialog's button is pressed.
 * Only when that copy succeeds does it show a toast, create and show a new FloatingController on
 * the Browser, and launch LINE. copyToLine is static so that the gallery's action button reuses
 * the same copy.
 */
package mazs.linetheme;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Applies the chosen theme file: copies it over LINE's theme file, starts the floating
 * airplane-mode toggle and launches LINE when it is installed.
 */
final class ApplyThemeListener implements DialogInterface.OnClickListener {

	private Browser browser = null;
	/**
	 * The full path of the selected theme file, fixed when the dialog is built.
	 */
	private final String path;

	ApplyThemeListener(Browser b, String p)
	{
		browser = b;
		path = p;
	}

	/**
	 * Copies a theme file over LINE's, the file that MainActivity backs up and restores. The
	 * gallery applies its themes through this too. False when the copy failed.
	 */
	static boolean copyToLine(String path) {
		try {
			FileChannel inChannel = new FileInputStream(path).getChannel();
			FileChannel outChannel = null;
			try {
				// FileOutputStream truncates an existing file but creates no missing folders, so
				// LINE's theme folder must already exist; otherwise the copy returns false.
				outChannel = new FileOutputStream(
						"/mnt/sdcard/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile.4")
						.getChannel();
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			} finally {
				inChannel.close();
				if (outChannel != null)
					outChannel.close();
			}
			return true;
		} catch (IOException e) {
			Log.d("ApplyThemeListener", e.toString());
			return false;
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (!copyToLine(path)) {
			Toast.makeText(browser, browser.getString(R.string.apply_failed), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(browser, browser.getString(R.string.theme_applied), Toast.LENGTH_SHORT).show();
		browser.overlayController = new FloatingController(browser);
		browser.overlayController.show();
		MainActivity.launchLine(browser);
	}

}
