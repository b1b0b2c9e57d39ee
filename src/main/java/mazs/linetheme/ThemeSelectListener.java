/*
 * Handles a pick in the theme-group list dialog. It shows the chosen name and passes the index and
 * name to WebTheme.onThemeSelected. themeNames must be in the same order as the groups.
 */
package mazs.linetheme;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ThemeSelectListener implements DialogInterface.OnClickListener {
	
	private WebTheme theme = null;
	private final ArrayList themeNames;
	
	ThemeSelectListener(WebTheme t, ArrayList names)
	{
		theme = t;
		themeNames = names;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The cast requires every entry to be a CharSequence, and the one below requires a String.
		theme.themeNameView.setText((CharSequence) themeNames.get(which));
		// which indexes the groups as it indexes their names.
		theme.onThemeSelected(which, (String) themeNames.get(which));
		
	}

}
