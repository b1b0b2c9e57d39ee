/*
 * Passes every OK click to the Browser's showThemeDialog; the listener keeps no state besides the
 * browser.
 */
package mazs.linetheme;

import android.view.View;

/**
 * Browser's OK button asks to apply the selected file.
 */
final class ConfirmButtonListener implements View.OnClickListener {

	private Browser browser = null;

	ConfirmButtonListener(Browser b)
	{
		browser = b;
	}

	@Override
	public final void onClick(View v)
	{
		browser.showThemeDialog();
	}

}
