/*
 * Acts on launchLine's boolean: false brings a long not-installed toast, and true needs nothing
 * more here.
 */
package mazs.linetheme;

import android.view.View;

/**
 * The start button launches LINE, or says that it is not installed.
 */
final class StartClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	StartClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		if (!MainActivity.launchLine(activity))
			MainActivity.showLongToast(activity, activity.getString(R.string.line_not_installed), 1);
	}

}
