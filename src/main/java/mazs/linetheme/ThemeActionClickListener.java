/*
 * Reads and writes the WebTheme's dialog fields through parent.theme. Both branches use the same
 * file, "themefile" appended to WebTheme.themeDir with no separator added.
 */
package mazs.linetheme;

import android.app.Dialog;
import android.view.View;

import java.io.File;

/**
 * The theme dialog's action button: downloads a theme that is not saved yet, and applies a saved
 * one to LINE.
 */
final class ThemeActionClickListener implements View.OnClickListener {

	private ThemeItemClickListener parent = null;
	private final ThemeInfo info;
	private final Dialog dialog;

	ThemeActionClickListener(ThemeItemClickListener p, ThemeInfo i, Dialog d)
	{
		parent = p;
		info = i;
		dialog = d;
	}

	@Override
	public final void onClick(View v)
	{
		WebTheme theme = parent.theme;
		if (!info.downloaded) {
			theme.themeFile = new File(WebTheme.themeDir + "themefile");
			theme.progressLayout.setVisibility(View.VISIBLE);
			theme.downloadTask = new ThemeDownloadTask(theme);
			theme.downloadTask.execute(new String[] { info.fileUrl });
			return;
		}
		// The dialog stays open while a download runs and also when the copy fails. Only a
		// successful apply dismisses it, after a short toast and before LINE is launched.
		if (!ApplyThemeListener.copyToLine(WebTheme.themeDir + "themefile")) {
			theme.showToast4Theme(theme.getString(R.string.apply_failed), 1);
			return;
		}
		theme.showToast4Theme(theme.getString(R.string.theme_applied), 0);
		dialog.dismiss();
		MainActivity.launchLine(theme);
	}

}
