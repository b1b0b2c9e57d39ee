package mazs.linetheme;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the listener argument is not kept.
 */
final class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissClickListener(ThemeItemClickListener listener, Dialog d)
	{
		dialog = d;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}

}
