package mazs.linetheme;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * pageTitles must be indexed like pages and hold at least as many entries.
 */
final class ThemePagerAdapter extends android.support.v4.view.q {
    private WebTheme theme;

    ThemePagerAdapter(final WebTheme theme) {
	super();
	this.theme = theme;
    }

    public final int a() {
	return theme.pages.size();
    }

    public final CharSequence a(final int position) {
	return (CharSequence) theme.pageTitles.get(position);
    }

    /**
     * The page view itself is the key, so the check below compares by identity.
     */
    public final Object a(final View container, final int position) {
	((ViewPager) container).addView((View) theme.pages.get(position));
	return theme.pages.get(position);
    }

    public final boolean a(final View view, final Object object) {
	return view == object;
    }

    /**
     * Removal looks the view up by position, so pages must not be reordered while their views are
     * attached.
     */
    public final void b(final View container, final int position) {
	((ViewPager) container).removeView((View) theme.pages.get(position));
    }
}
