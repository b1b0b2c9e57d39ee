/*
 * Turns the typed name into a folder path under /mnt/sdcard/LineTheme/. It deletes that folder
 * with ThemeItemClickListener's helpers only when the folder lies within the base and exists as a
 * folder; otherwise it reports that the theme was not found.
 */
package mazs.linetheme;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * Deletes the downloaded theme whose name was typed: its folder under /mnt/sdcard/LineTheme/,
 * where the gallery saves it, with the gallery's own rules.
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;
	private final EditText inputText;

	InputConfirmListener(MainActivity a, EditText e)
	{
		activity = a;
		inputText = e;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Besides the empty name, "../LineTheme" leads back to the base folder and "Missing" is no
		// folder, so both end in the not-found toast.
		File themeFolder = new File("/mnt/sdcard/LineTheme/" + inputText.getText().toString()
				+ File.separator);
		// An empty name is the base folder itself, which is not within it either.
		if (ThemeItemClickListener.isWithinBase(new File("/mnt/sdcard/LineTheme/"), themeFolder)
				&& themeFolder.isDirectory()) {
			ThemeItemClickListener.deleteRecursive(themeFolder);
			activity.showToast(activity.getString(R.string.finish_delete), 0);
		}
		else {
			MainActivity.showLongToast(activity, activity.getString(R.string.theme_not_found), 1);
		}
	}

}
