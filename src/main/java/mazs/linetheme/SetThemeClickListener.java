/*
 * Starts the Browser activity from MainActivity with an explicit intent on each click; the file
 * choice then happens there.
 */
package mazs.linetheme;

import android.content.Intent;
import android.view.View;

/**
 * The set-theme tile opens the theme file browser.
 */
final class SetThemeClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	SetThemeClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity, Browser.class));
	}

}
