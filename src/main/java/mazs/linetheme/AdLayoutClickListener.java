/*
 * Hides MainActivity's ad layout with GONE on any click, so it gives up its layout space until
 * something shows it again.
 */
package mazs.linetheme;

import android.view.View;

/**
 * A tap on the ad tile hides it again.
 */
final class AdLayoutClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	AdLayoutClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.adLayout.setVisibility(View.GONE);
	}

}
