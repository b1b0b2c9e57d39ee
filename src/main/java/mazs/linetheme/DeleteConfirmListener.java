/*
 * Runs when deletion is confirmed. It removes the folder named by WebTheme.themeDir, tells the
 * user, closes the dialog, and then puts the activity's shared dialog views back into the
 * not-downloaded state: the delete button is hidden and the action button offers a download again.
 */
package mazs.linetheme;

import android.content.DialogInterface;
import android.widget.Button;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private DeleteClickListener parent = null;
	private final ThemeInfo theme;

	DeleteConfirmListener(DeleteClickListener p, ThemeInfo i)
	{
		parent = p;
		theme = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		File themeFolder = new File(WebTheme.themeDir);
		// When the folder is already gone, nothing happens and the dialog stays open.
		if (themeFolder.exists()) {
			parent.parent.deleteRecursive(themeFolder);
			parent.parent.theme.showToast4Theme(parent.parent.theme.getString(R.string.finish_delete), 0);
			dialog.dismiss();
			parent.parent.theme.refreshState();
			parent.parent.theme.showThisPageButton(parent.parent.theme.primaryLayout, parent.parent.theme.secondaryLayout);
			// Clears the flag so the held ThemeInfo reads as not downloaded.
			theme.downloaded = false;
			parent.parent.theme.deleteButton.setVisibility(Button.GONE);
			parent.parent.theme.actionButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.gradac_devtd, 0, 0);
			parent.parent.theme.actionButton.setText(parent.parent.theme.getString(R.string.download));
		}
	}
}
