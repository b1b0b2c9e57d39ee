/*
 * Finishes the Browser it was built with on every click, whatever is selected.
 */
package mazs.linetheme;

import android.view.View;

/**
 * Browser's cancel button closes it.
 */
final class CancelButtonListener implements View.OnClickListener {

	private Browser browser = null;

	CancelButtonListener(Browser b)
	{
		browser = b;
	}

	@Override
	public final void onClick(View v)
	{
		browser.finish();
	}

}
