/*
 * Opens MainActivity's info dialog on each click. It passes the help title, the help text rendered
 * from HTML, a help_open button that leads to help_url, and the close label.
 */
package mazs.linetheme;

import android.text.Html;
import android.view.View;

/**
 * The help tile: an info dialog on what each tile does, with a button to the help page.
 */
final class HelpClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	HelpClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.showInfoDialog(activity.getString(R.string.help_title),
				Html.fromHtml(activity.getString(R.string.help_text)), activity.getString(R.string.help_open),
				activity.getString(R.string.help_url), activity.getString(R.string.close));
	}

}
