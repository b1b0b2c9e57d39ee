/*
 * Holds a file name and a folder name, and reads that file, decoded as UTF-8, from the folder of
 * that name in external storage.
 */
package mazs.linetheme;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a text file in a folder of external storage line by line.
 */
final class TextFileReader {

	private final String fileName;
	private final String folderName;

	TextFileReader(String f, String d)
	{
		fileName = f;
		folderName = d;
	}

	/**
	 * The file's lines without their line ends; an empty list when the file is missing.
	 */
	final ArrayList readLines() {
		ArrayList lines = new ArrayList();
		File folder = new File(Environment.getExternalStorageDirectory(), folderName);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(folder, fileName)), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;)
				lines.add(line);
			// Any IOException, including a missing file, jumps to the log. readLines then returns
			// the lines read before the failure, or none when the file cannot be opened.
			reader.close();
		} catch (IOException e) {
			Log.d("TextFileReader", e.toString());
		}
		return lines;
	}

}
