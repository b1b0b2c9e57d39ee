/*
 * Loads a theme's preview bitmap off the main thread into WebTheme.previewBitmap. When the load
 * finishes, the bitmap is put into the dialog's previewImage.
 */
package mazs.linetheme;

import android.os.AsyncTask;

final class PreviewLoadTask extends AsyncTask {
	
	private WebTheme theme = null;

	PreviewLoadTask(WebTheme t)
	{
		theme = t;
	}
	
	private Void loadPreview(String... params)
	{
		try {
        	theme.previewBitmap = theme.loadBitmap(params[0]);
        } catch (Exception e) {
        	// Cancels the task stored in WebTheme.previewTask. This is this task unless another
        	// preview has started since, and cancelling makes AsyncTask skip onPostExecute.
        	theme.previewTask.cancel(true);
        	e.printStackTrace();
        }
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadPreview((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		if (theme.previewBitmap != null) {
			theme.previewImage.setImageBitmap(theme.previewBitmap);
			theme.previewTask.cancel(true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
