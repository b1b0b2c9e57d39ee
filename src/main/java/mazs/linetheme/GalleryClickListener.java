/*
 * Starts the WebTheme activity from MainActivity with an explicit intent on every click; no data
 * travels with the intent.
 */
package mazs.linetheme;

import android.content.Intent;
import android.view.View;

/**
 * The gallery tile opens the online theme gallery.
 */
final class GalleryClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	GalleryClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity, WebTheme.class));
	}

}
