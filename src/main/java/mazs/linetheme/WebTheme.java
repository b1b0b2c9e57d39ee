/*
 * Lists themes read once from a raw resource, grouped in order of first appearance, and shows the
 * selected group in a single ListView inside a ViewPager. Choosing a group through onClick and
 * onThemeSelected re-titles the page, and refreshState rebuilds the list, marking themes whose
 * file is on storage. search scrolls that list and swaps the primary and secondary layouts. The
 * fields below the dialog marker hold the theme dialog's views and tasks, so the listeners and
 * tasks it starts can reach them through this activity.
 */
package mazs.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The online theme gallery. The themes ship in res/raw/themes, one a line: group, name, preview
 * URL, theme file URL and link. The pager holds one list, the selected group's themes; tapping a
 * theme opens its dialog (ThemeItemClickListener), whose views are kept here for the tasks and
 * listeners that update it.
 */
public class WebTheme extends Activity implements View.OnClickListener {

	/**
	 * The folder of the theme whose dialog was opened last.
	 */
	static String themeDir = "";

	/**
	 * One ArrayList of ThemeInfo a group, indexed like groupNames.
	 */
	final ArrayList themeGroups = new ArrayList();
	/**
	 * Group names in order of first appearance in the resource; an index here is also the index
	 * into themeGroups.
	 */
	private final ArrayList groupNames = new ArrayList();
	/**
	 * Index of the listed group, into both groupNames and themeGroups; refreshState and search
	 * read it.
	 */
	int selectedIndex = 0;
	int currentPage = 0;
	/**
	 * The pager's views and their titles, kept parallel. onCreate adds the one list and a
	 * placeholder title that onThemeSelected then replaces.
	 */
	final ArrayList pages = new ArrayList();
	final ArrayList pageTitles = new ArrayList();
	private ListView themeList;

	TextView themeNameView;
	EditText searchField;
	View primaryLayout;
	View secondaryLayout;
	VoiceRecognizer voiceRecognizer;

	// the open theme dialog
	Button linkButton;
	Button deleteButton;
	Button actionButton;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	TextView progressText;
	ImageView previewImage;
	Bitmap previewBitmap;
	boolean previewLoading = false;
	File themeFile;
	AsyncTask downloadTask;
	AsyncTask previewTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_theme);
		// Themes must be read before the list is filled below, which uses group 0, so the resource
		// needs at least one line.
		readThemes();

		themeNameView = (TextView) findViewById(R.id.theme_name);
		themeNameView.setOnClickListener(this);
		searchField = (EditText) findViewById(R.id.search_field);
		searchField.addTextChangedListener(new SearchTextWatcher(this));
		Button searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new ThemeClickListener(this));
		searchButton.setOnLongClickListener(new ThemeLongClickListener(this));
		primaryLayout = findViewById(R.id.primary_layout);
		secondaryLayout = findViewById(R.id.secondary_layout);

		// The list, the title slot and themeNameView must all exist before onThemeSelected, which
		// sets the title, the header text and the list's adapter.
		themeList = new ListView(this);
		themeList.setOnItemClickListener(new ThemeItemClickListener(this));
		pages.add(themeList);
		pageTitles.add("");
		onThemeSelected(0, (String) groupNames.get(0));
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ThemePagerAdapter(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void readThemes() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.themes), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Splits on every comma, so no field can hold one. Each line needs at least five
				// fields, and any fields beyond the fifth are ignored.
				String[] fields = line.split(",");
				// A new group name appends both a name and an empty list, so both land at the same
				// index and the two lists stay parallel.
				int group = groupNames.indexOf(fields[0]);
				if (group == -1) {
					group = groupNames.size();
					groupNames.add(fields[0]);
					themeGroups.add(new ArrayList());
				}
				((ArrayList) themeGroups.get(group)).add(new ThemeInfo(fields[1], fields[2], fields[3], fields[4]));
			}
			reader.close();
		} catch (IOException e) {
			Log.e("WebTheme", e.toString());
		}
	}

	/**
	 * A tap on the group's name lists the groups; ThemeSelectListener takes the choice.
	 */
	@Override
	public void onClick(View v) {
		// The items keep groupNames' order, so a chosen position is also that group's index in
		// themeGroups.
		new AlertDialog.Builder(this)
				.setItems((String[]) groupNames.toArray(new String[0]), new ThemeSelectListener(this, groupNames))
				.show();
	}

	final void onThemeSelected(int index, String name) {
		selectedIndex = index;
		pageTitles.set(0, name);
		themeNameView.setText(name);
		refreshState();
	}

	/**
	 * Re-reads whether each theme of the selected group is downloaded, by ThemeItemClickListener's
	 * rule (its themefile is over 100000 bytes), and lists the group with those marked.
	 */
	final void refreshState() {
		ArrayList names = new ArrayList();
		ArrayList group = (ArrayList) themeGroups.get(selectedIndex);
		for (int i = 0; i < group.size(); i++) {
			ThemeInfo info = (ThemeInfo) group.get(i);
			File file = new File("/mnt/sdcard/LineTheme/" + info.name + File.separator + "themefile");
			// A themefile of exactly 100000 bytes, or a missing one, counts as not downloaded.
			info.downloaded = file.exists() && file.length() > 100000;
			// The mark changes only the shown text; list positions still match the indexes in the
			// group.
			names.add(info.downloaded ? info.name + getString(R.string.downloaded_mark) : info.name);
		}
		themeList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Scrolls the page's list to the first theme whose name holds the text, whatever its case; with
	 * no such theme the "no theme found" message shows instead of the list.
	 */
	final void search(int page, String text) {
		ArrayList group = (ArrayList) themeGroups.get(selectedIndex);
		// Matching uses the selected group whatever page is given. An empty text matches the first
		// theme, and an empty group shows the secondary layout.
		for (int i = 0; i < group.size(); i++) {
			if (((ThemeInfo) group.get(i)).name.toLowerCase().contains(text.toLowerCase())) {
				((ListView) pages.get(page)).setSelection(i);
				showThisPageButton(primaryLayout, secondaryLayout);
				return;
			}
		}
		showThisPageButton(secondaryLayout, primaryLayout);
	}

	final void showThisPageButton(View shown, View hidden) {
		shown.setVisibility(View.VISIBLE);
		hidden.setVisibility(View.GONE);
	}

	/**
	 * A duration of 0 gives a short toast, any other a long one.
	 */
	final void showToast4Theme(String text, int duration) {
		Toast.makeText(this, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	final Bitmap loadBitmap(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = con.getInputStream();
		// decodeStream returns null when the data cannot be decoded, so a non-image body gives
		// null rather than an exception.
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		con.disconnect();
		return bitmap;
	}

	/**
	 * The first voice result goes into the search field, which searches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes go only to the superclass; with no voice results the
		// field keeps its text.
		if (requestCode != VoiceRecognizer.requestCode)
			return;
		ArrayList results = VoiceRecognizer.getRecognitionResults(data);
		if (results.size() > 0)
			searchField.setText((String) results.get(0));
	}

}
