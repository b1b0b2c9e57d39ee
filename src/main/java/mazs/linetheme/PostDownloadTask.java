/*
 * Runs one download on the AsyncTask threads. onPreExecute shows MainActivity's progress dialog.
 * downloadPost then streams the body to storage in the background and publishes each chunk so
 * onProgressUpdate moves the bar. Finally onPostExecute closes the dialog, clears downloadStarted
 * and passes on whether the file was saved.
 */
package mazs.linetheme;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the news into the file line_post in the LineTheme folder of external storage while
 * the progress dialog shows, then hands the outcome to MainActivity.showPostDialog.
 */
final class PostDownloadTask extends AsyncTask {

	private MainActivity activity = null;

	PostDownloadTask(MainActivity a)
	{
		activity = a;
	}

	/**
	 * params[0] is the URL. The body replaces any earlier line_post, since FileOutputStream
	 * truncates.
	 */
	private Boolean downloadPost(String... params) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(params[0]).openConnection();
			con.connect();
			InputStream is = con.getInputStream();
			int length = con.getContentLength();
			File folder = new File(Environment.getExternalStorageDirectory(), "LineTheme");
			if (!folder.exists())
				folder.mkdirs();
			FileOutputStream fs = new FileOutputStream(new File(folder, "line_post"));
			try {
				byte[] data = new byte[1024];
				int totalByte = 0;
				for (int count; (count = is.read(data)) != -1;) {
					fs.write(data, 0, count);
					totalByte += count;
					// Passing an Integer[] as the varargs array makes it the args array itself,
					// which is why onProgressUpdate can cast it back. With a 2500-byte body the
					// bar ends at 2500 of 2500.
					publishProgress(new Integer[] { length, totalByte });
				}
			} finally {
				fs.close();
			}
			is.close();
			return Boolean.TRUE;
		} catch (Exception e) {
			// No network, a bad host or a failed write: the dialog shows the fallback text
			Log.e("PostDownloadTask", e.toString());
			return Boolean.FALSE;
		} finally {
			// also closes the input stream when reading failed
			if (con != null)
				con.disconnect();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The raw AsyncTask hands over the very array given to execute. Callers must therefore
		// pass a String[], as in execute(new String[] { url }), for this cast to hold.
		return downloadPost((String[]) params);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... args) {
		// values[0] is the content length, -1 when the server sends none, and values[1] the bytes
		// read so far
		Integer[] values = (Integer[]) args;
		if (values[0] < 0)
			return;
		activity.progressDialog.setMax(values[0]);
		activity.progressDialog.setProgress(values[1]);
	}

	@Override
	protected final void onPostExecute(Object saved) {
		activity.progressDialog.dismiss();
		activity.downloadStarted = false;
		MainActivity.showPostDialog(activity, (Boolean) saved);
	}

}
