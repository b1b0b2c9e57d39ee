/*
 * Main screen of the app. onCreate starts a background download of posts and makes the storage
 * folder. On the first launch it also copies the target app's current theme file into a backup
 * folder. Then it connects each menu row to its listener and loads a banner ad. The static helpers
 * take the activity as an argument, so listener and task classes can use its dialogs, toasts and
 * fields. The flags downloadStarted and restoreStarted tell onKeyDown which tasks to cancel when
 * back or home is pressed.
 */
package mazs.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class MainActivity extends Activity implements AdListener {

	private Button startButton = null;
	private RelativeLayout themeLayout;
	private RelativeLayout galleryLayout;
	private RelativeLayout downloadLayout;
	private RelativeLayout restoreLayout;
	private RelativeLayout helpLayout;

	ProgressDialog progressDialog;
	/**
	 * Holds what execute returned in onCreate; onKeyDown cancels it once downloadStarted is set.
	 */
	AsyncTask downloadTask;
	/**
	 * Cancelled in onKeyDown only when restoreStarted is true, so it must be assigned before that
	 * flag is set.
	 */
	AsyncTask restoreTask;

	RelativeLayout adLayout = null;
	/**
	 * Collects the downloaded post lines in showPostDialog. It is not cleared there, so each call
	 * appends to what is already here.
	 */
	String postText = "";
	private AdView adView = null;

	private SharedPreferences preferences = null;
	private boolean isFirstEnter = false;
	/**
	 * Key in the LineThemeBackup preferences. Reading it defaults to true, so a missing key means
	 * this is the first launch.
	 */
	private String firstEnterKey = "firstEnterTag";

	File themeFolder = null;
	boolean downloadStarted = false;
	boolean restoreStarted = false;

	/**
	 * Starts true. onCreate reads it once to choose the ad layout's visibility, and markAdShown
	 * clears it.
	 */
	boolean adHidden = true;

	/**
	 * Shows a custom toast whose text sits in a Button inflated from toast_layout. A duration of 0
	 * gives a short toast and any other value a long one. The toast appears at the bottom, raised
	 * by a y offset of 100 pixels.
	 */
	final void showToast(String text, int duration)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View toastView = inflater.inflate(R.layout.toast_layout, null);
		Button theText = (Button) toastView.findViewById(R.id.toast_text);
		theText.setText(text);

		Toast theToast = new Toast(this.getApplicationContext());
		if (duration == 0) {
			theToast.setDuration(Toast.LENGTH_SHORT);
		}
		else {
			theToast.setDuration(Toast.LENGTH_LONG);
		}
		theToast.setView(toastView);
		theToast.setGravity(Gravity.BOTTOM, 0, 100);
		theToast.show();
	}

	/**
	 * Opens a styled dialog with a title, a message and up to two buttons. The message must be a
	 * String or a Spanned, because anything else fails the cast below. A null button text hides
	 * that button: showPostDialog passes null for the open text, so only the close button shows.
	 */
	final void showInfoDialog(String title, Object message, String openButtonText, String link,
			String closeButtonText)
	{
		Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.general_info_dialog);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Makes the dialog window 90% opaque through its layout parameters.
		lp.alpha = 0.9f;

		TextView infoTitle = (TextView) dialog.findViewById(R.id.info_title);
		infoTitle.setText(title);
		TextView infoContent = (TextView) dialog.findViewById(R.id.info_content);
		// A Spanned message keeps its spans, so links made by Html.fromHtml stay clickable with
		// the movement method set below.
		if (message instanceof String) {
			infoContent.setText(message.toString());
		}
		else {
			infoContent.setText((Spanned)message);
		}
		//表示部分textviewにリンクを設定
		infoContent.setMovementMethod(LinkMovementMethod.getInstance());
		Button linkButton = (Button) dialog.findViewById(R.id.link_button);
		Button closeButton = (Button) dialog.findViewById(R.id.close_button);

		linkButton.setText(openButtonText);
		linkButton.setOnClickListener(new InfoLinkClickListener(this, link, dialog));
		// The text is set before this check, so a null text only leaves a hidden, empty button.
		if (openButtonText == null)
			linkButton.setVisibility(View.GONE);
		closeButton.setText(closeButtonText);
		closeButton.setOnClickListener(new DismissClickListener(this, dialog));
		if (closeButtonText == null)
			closeButton.setVisibility(View.GONE);

		dialog.show();
	}

	// Always shows a long toast, whatever duration is passed
	static void showLongToast(MainActivity activity, String text, int duration) {
		activity.showToast(text, 1);
	}

	/**
	 * From now on onKeyDown also cancels restoreTask; the started argument is not read.
	 */
	static void setRestoreStarted(MainActivity activity, boolean started) {
		activity.restoreStarted = true;
	}

	// Shows the downloaded posts, or a fallback message when they could not be loaded
	static void showPostDialog(MainActivity activity, boolean loaded) {
		if (loaded) {
			// Reads the saved posts file line by line and appends each line to postText with a
			// newline.
			ArrayList list = new TextFileReader("line_post", "LineTheme").readLines();
			for (int i = 0; i < list.size(); i++) {
				activity.postText = activity.postText + list.get(i) + "\n";
			}
			activity.showInfoDialog(activity.getString(2131034137), Html.fromHtml(activity.postText), null, null,
					activity.getString(2131034118));
			// Returns here so the fallback message below is shown only when loading failed.
			return;
		}
		activity.showInfoDialog(activity.getString(2131034137), Html.fromHtml(activity.getString(2131034138)), null, null,
				activity.getString(2131034118));
	}

	/**
	 * Clears adHidden whatever value shown has.
	 */
	static void markAdShown(MainActivity activity, boolean shown) {
		activity.adHidden = false;
	}

	/**
	 * A list dialog with two items; MenuItemClickListener receives the index of the tapped item.
	 */
	static void showMenuDialog(MainActivity activity) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { activity.getString(2131034128), activity.getString(2131034129) },
						new MenuItemClickListener(activity))
				.show();
	}

	/**
	 * Builds an AlertDialog around an inflated input view. The EditText is handed to
	 * InputConfirmListener so the text can be read when the positive button is pressed. The
	 * negative button uses the do-nothing CancelClickListener.
	 */
	static void showInputDialog(MainActivity activity) {
		View inputView = LayoutInflater.from(activity).inflate(2130903047, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(2131034130));
		builder.setView(inputView);
		EditText inputText = (EditText) inputView.findViewById(2131230757);
		builder.setPositiveButton(activity.getString(R.string.dialog_delete), new InputConfirmListener(activity, inputText))
				.setNegativeButton(activity.getString(R.string.dialog_cancel), new CancelClickListener(activity))
				.setIcon(2130837536).create().show();
	}

	// バックアップしたテーマファイルをLINEに戻してLINEを起動する
	static void restoreOriginalTheme(MainActivity activity) {
		// Restores only when a backup exists; otherwise a long toast is shown instead.
		if (new File("/mnt/sdcard/LineTheme/Original/themefile.4").exists()) {
			try {
				// Copies the whole backup over the target app's theme file in one channel
				// transfer, starting at position 0.
				FileChannel inChannel = new FileInputStream("/mnt/sdcard/LineTheme/Original/themefile.4").getChannel();
				FileChannel outChannel = null;
				try {
					outChannel = new FileOutputStream(
							"/mnt/sdcard/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile.4")
							.getChannel();
					outChannel.transferFrom(inChannel, 0, inChannel.size());
				} finally {
					if (inChannel != null)
						inChannel.close();
					if (outChannel != null)
						outChannel.close();
				}
				activity.showToast(activity.getString(2131034141), 0);
				// getLaunchIntentForPackage returns null when the package is not installed. The
				// NullPointerException from addCategory then lands in the catch below, after the
				// toast above has been shown.
				Intent launchIntent = activity.getPackageManager()
						.getLaunchIntentForPackage("jp.naver.line.android");
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				activity.startActivity(launchIntent);
			}
			catch (Exception e) {
				// A failure in copying or launching is only printed and logged; the user sees
				// nothing.
				e.printStackTrace();
				Log.d("MainActivity-reductionTheme", e.toString());
			}
		}
		else {
			activity.showToast(activity.getString(2131034142), 1);
		}
	}

	// Starts LINE through its launch intent, as restoreOriginalTheme does; false when LINE is not
	// installed
	static boolean launchLine(Activity activity) {
		Intent launchIntent = activity.getPackageManager()
				.getLaunchIntentForPackage("jp.naver.line.android");
		if (launchIntent == null)
			return false;
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		activity.startActivity(launchIntent);
		return true;
	}

	@Override
	public final void onFailedToReceiveAd() {
		// Only logs; the ad layout keeps its current visibility.
		Log.d("in MainActivity", "onFailedToReceiveAd");
	}

	@Override
	public final void onDismissScreen() {
		// Makes the ad layout visible once the ad's full-screen view has been dismissed.
		adLayout.setVisibility(View.VISIBLE);
		Log.d("in MainActivity", "onDismissScreen");
	}

	@Override
	public final void onLeaveApplication() {
		// Only logs.
		Log.d("in MainActivity", "onLeaveApplication");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        // Results are passed straight to the superclass; this activity handles none itself.
        super.onActivityResult(requestCode, resultCode, intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);

		// Logs disk and network access on the main thread. The backup copy later in onCreate runs
		// on this thread, so it shows up in that log.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			.detectDiskReads()
			.detectDiskWrites()
			.detectNetwork()
			.penaltyLog()
			.build());
		// A leaked SQLite object kills the process because of penaltyDeath.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());

		startButton = (Button) this.findViewById(R.id.start_button);
		startButton.setOnClickListener(new StartClickListener(this));
		startButton.setOnLongClickListener(new StartLongClickListener(this));

		// Set up here with a horizontal bar, but not shown by this method.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.network_download));
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Starts the posts download at once. downloadStarted is set right after, so onKeyDown can
		// cancel the task.
		downloadTask = new PostDownloadTask(this)
			.execute(new String[] { "https://posts.example/line_post_html.txt" });
		downloadStarted = true;

		//ストレージにフォルダを予め作っておく
		File sdPath = Environment.getExternalStorageDirectory();
		File saveFolder = new File(sdPath.getAbsolutePath() + "/LineTheme/");
		// The result of mkdirs is not checked, so a failure here goes unnoticed.
		if (! saveFolder.exists())
			saveFolder.mkdirs();

		/*
		 * 初めてアプリを開いたら、現在上位されているLINEテーマをバックアップだけする
		 */
		preferences = getSharedPreferences("LineThemeBackup", MODE_PRIVATE);
		// Defaults to true, so a fresh install takes the backup branch.
		isFirstEnter = preferences.getBoolean(firstEnterKey, true);

		if (isFirstEnter) {
			File lineThemeBackupDir = new File("/mnt/sdcard/LineTheme/Original/");
			File themefilePre = new File(
					"/mnt/sdcard/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile.4");

			File originalFile = null;
			// Backs up only if the target app has a theme file; otherwise the activity finishes.
			if (themefilePre.exists()) {
				//「LineTheme/Original」ディレクトリを作成
				if (! lineThemeBackupDir.exists()) {
					lineThemeBackupDir.mkdirs();
				}

				try {
					FileChannel inChannel = new FileInputStream(
							"/mnt/sdcard/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile.4")
							.getChannel();
					originalFile = new File("/mnt/sdcard/LineTheme/Original/themefile.4");
					FileChannel outChannel = null;
					try {
						outChannel = new FileOutputStream("/mnt/sdcard/LineTheme/Original/themefile.4")
								.getChannel();
						if (! originalFile.exists())
							originalFile.createNewFile();
						// Copies the whole source, from position 0 up to its size.
						outChannel.transferFrom(inChannel, 0, inChannel.size());
					} finally {
						if (inChannel != null)
							inChannel.close();
						if (outChannel != null)
							outChannel.close();
					}
				}
				catch (Exception e) {
					// A failed copy is only logged, and the first-load toast below is still shown.
					e.printStackTrace();
					Log.d("MainActivity-backupTheme", e.toString());
				}
				showToast(getString(R.string.first_app_load), 1);
			}
			else {
				showToast(getString(R.string.not_find_line_theme), 1);
				// finish does not return from onCreate, so the rest of the setup still runs. The
				// flag below is also cleared on this path, so the check is not repeated on the
				// next launch.
				finish();		//終了
			}

			// Runs on both paths, so the backup is attempted only on the first launch.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(firstEnterKey, false);
			editor.commit();
		}

		themeLayout = (RelativeLayout) this.findViewById(R.id.go_to_set_theme);
		galleryLayout = (RelativeLayout) this.findViewById(R.id.go_to_theme_gallery);
		downloadLayout = (RelativeLayout) this.findViewById(R.id.download_theme);
		restoreLayout = (RelativeLayout) this.findViewById(R.id.restor_theme);
		helpLayout = (RelativeLayout) this.findViewById(R.id.go_to_app_help);

		adLayout = (RelativeLayout) this.findViewById(R.id.main_ad);

		themeLayout.setOnClickListener(new SetThemeClickListener(this));
		galleryLayout.setOnClickListener(new GalleryClickListener(this));
		downloadLayout.setOnClickListener(new DownloadThemeClickListener(this));
		restoreLayout.setOnClickListener(new RestoreThemeClickListener(this));
		helpLayout.setOnClickListener(new HelpClickListener(this));
		// Hidden unless markAdShown has already cleared adHidden.
		if (adHidden)
			adLayout.setVisibility(View.GONE);
		else
			adLayout.setVisibility(View.VISIBLE);
		adLayout.setOnClickListener(new AdLayoutClickListener(this));

		/***************  AdMob  ******************/	
		// 在main布局里增加一个 AdView
	    // 在代码中创建 AdView	  
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    
	    // 获取要添加 AdView 的布局
	    LinearLayout layout = (LinearLayout)findViewById(R.id.mainpage);
	    // Adds the banner to the root LinearLayout after its existing children.
	    layout.addView(adView);
	
	    // 发起广告请求
	    AdRequest adRequest = new AdRequest();
	    
	    adView.loadAd(adRequest);
		adView.setAdListener(this);

	}

	/**
	 * On back or home, cancels each task that was started and then lets the superclass handle the
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
			|| keyCode == KeyEvent.KEYCODE_HOME ){
			// downloadStarted is set in onCreate, so this runs even after the posts download has
			// finished; cancel then just returns false.
			if (downloadStarted)
				downloadTask.cancel(true);
			if (restoreStarted)
				restoreTask.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
