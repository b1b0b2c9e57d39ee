package mazs.linetheme;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one theme into memory, then writes it on the UI thread to "themefile" in the folder
 * that WebTheme.themeDir named when the task was made.
 */
final class ThemeDownloadTask extends AsyncTask {
	
	private WebTheme theme = null;
	// the folder of the theme whose download this is; another dialog may change WebTheme.themeDir
	private final String themeDir = WebTheme.themeDir;
	
	ThemeDownloadTask(WebTheme t)
	{
		theme = t;
	}
	
	private byte[] downloadData(String... params) {
		byte[] fileData = null;
		int length = 0;
		int totalByte = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		HttpURLConnection con = null;
		try {
			// 実行
			Log.d("WebTheme", "download_url:" + params[0]);
			URL url = new URL(params[0]);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream is = con.getInputStream();
			// This is -1 when the server sends no length; onProgressUpdate then leaves the bar as
			// it is.
			length = con.getContentLength();// ProgressDialogの最大経過量

			byte[] data = new byte[1024];
			totalByte = 0;
			// Reads 1 KB at a time and publishes progress after each chunk. A 300000-byte file
			// gives 293 updates.
			for (;;) {
				// --- データの読み込み
				int count = is.read(data);
				if (count == -1) // 終了判定
					break;
				baos.write(data, 0, count);
				baos.flush();
				totalByte += count;
				// ダウンロード経過を通知
				publishProgress(new Integer[] { length, totalByte });
			}
			Log.e("WebTheme", "MyAsyncTask - doInBackground 準備is.close()");
			is.close();
			Log.e("WebTheme", "MyAsyncTask - doInBackground 準備con.disconnect()");
			fileData = baos.toByteArray();
		} catch (MalformedURLException e) {
			// AsyncTaskをキャンセルする
			Log.e("WebTheme", "MalformedURLException");
			// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no file is
			// written.
			cancel(true);
			e.printStackTrace();
		} catch (IOException e) {
			// AsyncTaskをキャンセルする
			Log.e("WebTheme", "IOException");
			cancel(true);
			e.printStackTrace();
		} catch (Exception e) {
			// AsyncTaskをキャンセルする
			Log.e("WebTheme", "Exception");
			cancel(true);
			e.printStackTrace();
		} finally {
			// the one disconnect, which also closes the input stream when reading failed
			if (con != null)
				con.disconnect();
		}
		return fileData;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadData((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		byte[] bytes = (byte[]) obj;
		Log.e("WebTheme", "MyAsyncTask - onPostExecute");

		File themeFolder = new File(themeDir);
		if (!themeFolder.exists())
			themeFolder.mkdirs();

		theme.themeFile = new File(themeDir + "themefile");
		// Any earlier file is removed so the new bytes replace it.
		if (theme.themeFile.exists())
			theme.themeFile.delete();

		// ファイルを書き込むためのオブジェクトを作成
		try {
			FileOutputStream fs = new FileOutputStream(theme.themeFile);
			try {
				fs.write(bytes);
			} finally {
				fs.close();
			}
			Log.e("WebTheme", "文件保存成功");
		} catch (FileNotFoundException e) {
			Log.e("WebTheme", "保存失敗");
			e.printStackTrace();
			theme.themeFile.delete();
			theme.showToast4Theme(theme.getString(R.string.save_failed), 1);
			return;
		} catch (IOException e) {
			Log.e("WebTheme", "保存失敗");
			e.printStackTrace();
			theme.themeFile.delete();
			theme.showToast4Theme(theme.getString(R.string.save_failed), 1);
			return;
		}

		cancel(true);

		theme.showToast4Theme(theme.getString(R.string.finish_download), 0);
		// The dialog's views belong to the theme whose dialog is open now.
		if (themeDir.equals(WebTheme.themeDir)) {
			theme.progressLayout.setVisibility(View.GONE);
			theme.deleteButton.setVisibility(View.VISIBLE);
			theme.actionButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.blue_circle_plus, 0, 0);
			theme.actionButton.setText(theme.getString(R.string.apply_theme));
		}
		theme.refreshState();
		theme.showThisPageButton(theme.primaryLayout, theme.secondaryLayout);

	}

	@Override
	protected final void onPreExecute() {
		if (theme.themeFile != null) {
			theme.progressBar.setProgress(0);
			theme.showToast4Theme(theme.getString(R.string.download_started),
					0);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... args) {
		// values[0] is the content length and values[1] the bytes read so far. For example, 51200
		// of 204800 shows 25%. values[1] * 100 stays within int only below 21474837 bytes.
		Integer[] values = (Integer[]) args;
		// With no length (-1) there is no maximum, and another theme's open dialog is not this one's.
		if (values[0] < 0 || !themeDir.equals(WebTheme.themeDir))
			return;
		theme.progressBar.setMax(values[0]);
		Log.e("WebTheme", "正在下載：" + values[1]);
		theme.progressBar.setProgress(values[1]);
		theme.progressText.setText((values[1] * 100) / values[0] + "%");
	}

}
