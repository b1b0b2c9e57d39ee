/*
 * On each click, builds a view intent from the download_url string resource and starts it from
 * MainActivity, so the page opens in whatever app handles that link.
 */
package mazs.linetheme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The download tile opens the theme download page in the web browser.
 */
final class DownloadThemeClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	DownloadThemeClickListener(MainActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.download_url))));
	}

}
