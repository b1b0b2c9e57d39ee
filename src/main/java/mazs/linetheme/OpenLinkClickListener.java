/*
 * Opens the theme's link with an ACTION_VIEW intent, started from the WebTheme activity held by
 * the item listener.
 */
package mazs.linetheme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkClickListener implements View.OnClickListener {
	
	private ThemeItemClickListener parent = null;
	private final ThemeInfo theme;

	OpenLinkClickListener(ThemeItemClickListener p, ThemeInfo i)
	{
		parent = p;
		theme = i;
	}

	@Override
	public final void onClick(View v)
	{
		Uri uri = Uri.parse(theme.link);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		parent.theme.startActivity(it);
	}

}
