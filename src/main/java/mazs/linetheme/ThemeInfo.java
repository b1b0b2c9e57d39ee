/*
 * Groups one theme's fields. Only name is final, and downloaded is recomputed from storage
 * whenever WebTheme lists a group.
 */
package mazs.linetheme;

/**
 * One theme of the gallery, as listed in res/raw/themes.
 */
final class ThemeInfo {

	final String name;
	/**
	 * "none" when the theme has no preview image.
	 */
	String previewUrl;
	/**
	 * Where the theme file is downloaded from.
	 */
	String fileUrl;
	String link;
	/**
	 * Whether the theme's file is saved, as ThemeItemClickListener and WebTheme.refreshState find.
	 */
	boolean downloaded = false;

	ThemeInfo(String n, String p, String f, String l)
	{
		name = n;
		previewUrl = p;
		fileUrl = f;
		link = l;
	}

}
