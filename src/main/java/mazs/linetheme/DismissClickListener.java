package mazs.linetheme;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the owner argument is not kept.
 */
final class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissClickListener(Object owner, Dialog d)
	{
		dialog = d;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}

}
