/*
 * Maps the chosen index to a static MainActivity action, always passing the activity the listener
 * was built with; any index other than 0 or 1 does nothing.
 */
package mazs.linetheme;

import android.content.DialogInterface;

/**
 * The menu's items: 0 restores the original theme, 1 asks which downloaded theme to delete.
 */
final class MenuItemClickListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;

	MenuItemClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
			MainActivity.restoreOriginalTheme(activity);
		else if (which == 1)
			MainActivity.showInputDialog(activity);
	}

}
