/*
 * Opens the detail dialog for a tapped theme in the selected group. First it checks that the
 * theme's folder stays under the LineTheme base and records it in the shared WebTheme.themeDir.
 * The size of the theme file decides whether the theme counts as downloaded. The dialog's buttons,
 * progress views and preview image are stored on the WebTheme activity, where the delete, download
 * and preview code later updates them. Finally it starts a PreviewLoadTask unless the preview URL
 * is "none".
 */
package mazs.linetheme;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	
	WebTheme theme = null;		//所在Activity
	
	ThemeItemClickListener(WebTheme t)
	{
		theme = t;
	}

	/**
	 * Deletes depth-first and stops at the first child that fails, returning false. A directory is
	 * deleted only after all of its children. For example, in a folder with two files both files
	 * go first and then the folder; if the first file fails, the second file and the folder both
	 * stay.
	 */
	static boolean deleteRecursive(File fileOrDirectory) {
		boolean result = false;
		if (fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursive(children[i]))
					return result;
			}
		}
		result = fileOrDirectory.delete();
		return result;	
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The separator added to the
	 * base keeps a sibling such as /mnt/sdcard/LineThemeX from matching. The base itself also
	 * fails, so an empty name is rejected: "/mnt/sdcard/LineTheme//" becomes
	 * "/mnt/sdcard/LineTheme", which has no trailing separator. An IOException counts as outside.
	 */
	static boolean isWithinBase(File base, File dir) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return dir.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes the list of the group at selectedIndex, so that index must match the
		// group being shown.
		final ThemeInfo info = ((ArrayList<ThemeInfo>) theme.themeGroups
				.get(theme.selectedIndex)).get(position);

		String dirPath = "/mnt/sdcard/LineTheme/" + info.name
				+ File.separator;
		// Returns without opening a dialog when the name escapes the base. For example, the name
		// "../x" gives /mnt/sdcard/x.
		if (!isWithinBase(new File("/mnt/sdcard/LineTheme/"), new File(dirPath)))
			return;
		// Static and shared: DeleteConfirmListener acts on whichever folder was opened last, and a
		// ThemeDownloadTask keeps the one that was open when it was made.
		WebTheme.themeDir = dirPath;
		File themeFile = new File(WebTheme.themeDir + "themefile");

		// 100000バイトを超えるテーマファイルがあればダウンロード済みとみなす
		if (themeFile.exists()
				&& themeFile.length() > 100000)
			info.downloaded = true;
		else
			info.downloaded = false;

		final Dialog dialog = new Dialog(theme, R.style.DialogStyle);
		dialog.setContentView(R.layout.theme_dialog);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 0.9f;
		dialog.show();

		TextView infoTitle = (TextView) dialog.findViewById(R.id.title);
		infoTitle.setText(info.name);

		ImageView closeButton = (ImageView) dialog
				.findViewById(R.id.dialog_close_button);
		closeButton.setOnClickListener(new DismissClickListener(this, dialog));

		// These activity fields are overwritten on each tap, so they always point at the views of
		// the most recent dialog.
		this.theme.linkButton = (Button) dialog
				.findViewById(R.id.dialog_share_button);
		this.theme.linkButton.setOnClickListener(new OpenLinkClickListener(this, info));
		this.theme.deleteButton = (Button) dialog
				.findViewById(R.id.dialog_delete_button);
		this.theme.deleteButton.setOnClickListener(new DeleteClickListener(this, info));
		this.theme.progressLayout = (LinearLayout) dialog
				.findViewById(R.id.dialog_progress_layout);
		this.theme.progressBar = (ProgressBar) dialog
				.findViewById(R.id.dialog_progressbar);
		this.theme.progressText = (TextView) dialog
				.findViewById(R.id.dialog_progress_text);

		this.theme.actionButton = (Button) dialog
				.findViewById(R.id.dialog_action_button);
		this.theme.actionButton.setOnClickListener(new ThemeActionClickListener(this, info, dialog));
		// A downloaded theme gets the delete button and the apply action; any other theme gets
		// only the download action.
		if (info.downloaded) {
			this.theme.deleteButton.setVisibility(Button.VISIBLE);
			this.theme.actionButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.blue_circle_plus, 0, 0);
			this.theme.actionButton.setText(theme.getString(R.string.apply_theme));
		} else {
			this.theme.deleteButton.setVisibility(Button.GONE);
			this.theme.actionButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.gradac_devtd, 0, 0);
			this.theme.actionButton.setText(theme.getString(R.string.download));
		}

		this.theme.previewImage = (ImageView) dialog
				.findViewById(R.id.dialog_image);

		// --------------- ここから画像ダウンロード --------------
		if (info.previewUrl.equals("none")) {
			// The literal "none" marks a theme without a preview. The placeholder image then opens
			// the theme's link when tapped.
			this.theme.previewImage.setImageResource(R.drawable.none);
			this.theme.previewImage.setOnClickListener(new OpenLinkClickListener(this, info));
		} else {
			// execute returns this same task; PreviewLoadTask uses the stored reference to cancel
			// itself.
			this.theme.previewTask = new PreviewLoadTask(theme)
					.execute(new String[] { info.previewUrl });
			theme.previewLoading = true;
		}
	}

}
