/*
 * Activity that shows a grid of theme files and asks before applying the chosen one. onCreate
 * loads the theme_page layout, sets up the action bar on API 11 and later, shows a short custom
 * warning toast, wires the two buttons, and hands the icons and the "themefile" filter to
 * populateGrid. When showThemeDialog runs, it reads the selected name and path; only a path
 * containing the filter opens an AlertDialog, whose OK button hands the path to
 * ApplyThemeListener.
 */
package mazs.linetheme;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

public class Browser extends BaseActivity {
    /**
     * Two drawables passed to populateGrid along with the filter list.
     */
    private static int[] iconIds = { R.drawable.devil_icon,
	    R.drawable.devil_dark_icon };
    /**
     * showThemeDialog tests only the first entry.
     */
    private static String[] fileFilters = { "themefile" };
    private Button confirmButton;
    private Button cancelButton;
    private GridView themeGrid = null;
    FloatingController overlayController = null;

    @Override
    public final void showThemeDialog() {
	final String name = getSelectedName();
	final String path = getSelectedPath();
	// This is a substring test, so "themefile" may appear anywhere in the path; if it is absent,
	// no dialog is shown.
	if (path.contains(fileFilters[0])) {
		final DialogInterface.OnClickListener okButtonListener = new ApplyThemeListener(
			Browser.this, path);
		final DialogInterface.OnClickListener cancelButtonListener = new CancelClickListener(
			Browser.this);
		// The message is the query text, the name, a line break, the notification text and then
		// the full path.
		AlertDialog.Builder builder = new AlertDialog.Builder(Browser.this)
		.setTitle(this.getString(R.string.ftheme_question)).setMessage(
			new StringBuilder(this.getString(R.string.ftheme_query))
				.append(name).append("\n")
				.append(this.getString(R.string.fnotification))
				.append(path).toString())
		.setPositiveButton(this.getString(R.string.message_ok),
			okButtonListener).setNegativeButton(
			this.getString(R.string.message_cancel),
			cancelButtonListener);
		builder.show();
	}
    }

    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.theme_page);

	// On Honeycomb or higher, set up the action bar.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    final ActionBar actionBar = getActionBar();
	    actionBar.setSubtitle(this.getString(R.string.browse_sub));
	    actionBar.setTitle(this.getString(R.string.browse));
	    actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
	}

	LayoutInflater inflater = LayoutInflater.from(this);
	View toastView = inflater.inflate(R.layout.toast_background, null);
	Button toastText = (Button) toastView.findViewById(R.id.textView1);
	toastText.setText(this.getString(R.string.warning_msg));
	Toast warningToast = new Toast(Browser.this.getApplicationContext());
	warningToast.setDuration(Toast.LENGTH_SHORT);
	warningToast.setView(toastView);
	// Anchors the toast to the bottom edge, raised by 100 pixels.
	warningToast.setGravity(Gravity.BOTTOM, 0, 100);
	warningToast.show();

	this.themeGrid = ((GridView) findViewById(R.id.themeGrid));
	// pathView is not declared in this class, so it is an inherited field that this activity fills
	// in here.
	this.pathView = ((TextView) findViewById(R.id.path));
	this.confirmButton = ((Button) findViewById(R.id.button1));
	this.confirmButton.setOnClickListener(new ConfirmButtonListener(
		this));
	this.cancelButton = ((Button) findViewById(R.id.button2));
	this.cancelButton.setOnClickListener(new CancelButtonListener(
		this));
	// populateGrid receives the same filter array that showThemeDialog checks.
	populateGrid(this.themeGrid, iconIds, fileFilters);
    }

    /**
     * The home (up) button closes this activity, and every item, handled or not, reports true.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
	switch (item.getItemId()) {
	case android.R.id.home:
	    finish();
	    break;
	default:
	    break;
	}
	return true;
    }
}
