/*
 * Sends every long press on its view to MainActivity.showMenuDialog with the activity it was built
 * with, and never declines one.
 */
package mazs.linetheme;

import android.view.View;

/**
 * A long press on the start button opens the menu and consumes the press, so LINE is not started.
 */
final class StartLongClickListener implements View.OnLongClickListener {

	private MainActivity activity = null;

	StartLongClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		MainActivity.showMenuDialog(activity);
		return true;
	}

}
