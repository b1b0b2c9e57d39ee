/*
 * Asks for confirmation before a theme is deleted, in an AlertDialog built on the WebTheme
 * activity held by the item listener. Confirming hands the work to DeleteConfirmListener;
 * cancelling does nothing.
 */
package mazs.linetheme;

import android.app.AlertDialog;
import android.view.View;

//テーマの削除ボタン処理
final class DeleteClickListener implements View.OnClickListener {
	
	private final ThemeInfo theme;
	/**
	 * Package-visible because DeleteConfirmListener reaches the activity and deleteRecursive
	 * through parent.parent.
	 */
	ThemeItemClickListener parent = null;

	DeleteClickListener(ThemeItemClickListener p, ThemeInfo i)
	{
		parent = p;
		theme = i;
	}
	
	@Override
	public final void onClick(View v)
	{
		new AlertDialog.Builder(parent.theme)
				.setMessage(parent.theme.getString(R.string.question_to_delete_this_theme))
				.setPositiveButton(parent.theme.getString(R.string.dialog_delete), new DeleteConfirmListener(this, theme))
				.setNegativeButton(parent.theme.getString(R.string.dialog_cancel), new CancelClickListener(this)).show();
	}
	
}
