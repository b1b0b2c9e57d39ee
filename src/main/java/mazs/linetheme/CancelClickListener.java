/*
 * Listener for a dialog's cancel button that does nothing, so the dialog just closes.
 */
package mazs.linetheme;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(Object owner) {}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
