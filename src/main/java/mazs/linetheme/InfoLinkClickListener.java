/*
 * Keeps the link and its dialog from construction. On a click it starts the view intent first and
 * dismisses the dialog after, so each click leaves the dialog closed.
 */
package mazs.linetheme;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The info dialog's open button: opens the link in whatever app handles ACTION_VIEW, then closes
 * the dialog.
 */
final class InfoLinkClickListener implements View.OnClickListener {

	private MainActivity activity = null;
	private final String link;
	private final Dialog dialog;

	InfoLinkClickListener(MainActivity a, String l, Dialog d)
	{
		activity = a;
		link = l;
		dialog = d;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		dialog.dismiss();
	}

}
