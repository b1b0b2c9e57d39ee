/*
 * Calls MainActivity.restoreOriginalTheme with its activity on every click; restoring and
 * reporting are left to that method.
 */
package mazs.linetheme;

import android.view.View;

/**
 * The restore tile puts the backed-up theme back into LINE.
 */
final class RestoreThemeClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	RestoreThemeClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		MainActivity.restoreOriginalTheme(activity);
	}

}
