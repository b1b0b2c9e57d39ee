/*
 * Shows one folder of storage as a grid and lets the user walk through the folders below a fixed
 * start folder and pick a file. populateGrid rebuilds three parallel lists (entries, labels and
 * icons), so a grid position indexes the File it shows. onItemClick looks that File up by position
 * and either lists the sub-folder or records the file as the selection. A selection survives later
 * folder changes; only the path view moves on.
 */
package mazs.linetheme;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of folders and files that starts in /mnt/sdcard/LineTheme/, where the gallery saves
 * themes. Tapping a folder opens it; tapping a file selects it, and the subclass acts on the
 * selection in showThemeDialog.
 */
public abstract class BaseActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final File START_FOLDER = new File("/mnt/sdcard/LineTheme/");

	/**
	 * Shows the current folder's path, or the selected file's.
	 */
	TextView pathView;
	private GridView grid;
	private int[] iconIds;
	private String[] fileFilters;
	private File currentFolder = START_FOLDER;
	private final ArrayList<File> entries = new ArrayList<File>();
	private String selectedName = "";
	private String selectedPath = "";

	public abstract void showThemeDialog();

	/**
	 * Both are empty until a file is tapped.
	 */
	final String getSelectedName() {
		return selectedName;
	}

	final String getSelectedPath() {
		return selectedPath;
	}

	/**
	 * Lists the current folder: a ".." entry while below the start folder, its sub-folders, and
	 * its files whose names contain one of the filters. A row's label is "name,full path"; a file
	 * that matches fileFilters[i] gets iconIds[i], and a folder gets the last icon.
	 */
	final void populateGrid(GridView grid, int[] iconIds, String[] fileFilters) {
		this.grid = grid;
		this.iconIds = iconIds;
		this.fileFilters = fileFilters;
		// iconIds is expected to hold one icon per filter in the same order, then the folder icon;
		// 0 serves as "no match", so a zero icon would hide entries.
		int folderIcon = iconIds[iconIds.length - 1];
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		entries.clear();
		// File.equals compares paths, so ".." appears in every folder except the start one. Since
		// only children and that parent are offered, the walk never rises above the start folder.
		if (!currentFolder.equals(START_FOLDER)) {
			entries.add(currentFolder.getParentFile());
			labels.add("..," + currentFolder.getParent());
			icons.add(folderIcon);
		}
		// A missing start folder lists nothing.
		File[] files = currentFolder.listFiles();
		if (files == null)
			files = new File[0];
		// Sorts by path, with folders and files mixed together.
		Arrays.sort(files);
		for (File file : files) {
			int icon = file.isDirectory() ? folderIcon : 0;
			// The first matching filter wins. With filters {"themefile"}, a file named "themefile"
			// is listed and "notes.txt" is skipped.
			for (int i = 0; icon == 0 && i < fileFilters.length; i++) {
				if (file.getName().contains(fileFilters[i]))
					icon = iconIds[i];
			}
			if (icon != 0) {
				entries.add(file);
				labels.add(file.getName() + "," + file.getAbsolutePath());
				icons.add(icon);
			}
		}
		pathView.setText(currentFolder.getAbsolutePath());
		grid.setAdapter(new ThemeAdapter(this, labels.toArray(new String[0]), icons.toArray(new Integer[0])));
		grid.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			currentFolder = file;
			populateGrid(grid, iconIds, fileFilters);
		}
		else {
			selectedName = file.getName();
			selectedPath = file.getAbsolutePath();
			pathView.setText(selectedPath);
		}
	}

}
