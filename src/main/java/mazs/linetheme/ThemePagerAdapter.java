/*
 * Pager adapter over WebTheme's pages and pageTitles lists, where each page is a view that also
 * serves as its own key.
 */
package mazs.linetheme;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ThemePagerAdapter extends PagerAdapter {
    private WebTheme theme;

    ThemePagerAdapter(final WebTheme theme) {
	this.theme = theme;
    }

    public final int getCount() {
	return theme.pages.size();
    }

    public final CharSequence getPageTitle(final int position) {
	return (CharSequence) theme.pageTitles.get(position);
    }

    /**
     * Returns the added view as the key, which is why isViewFromObject compares identity.
     */
    public final Object instantiateItem(final View container, final int position) {
	((ViewPager) container).addView((View) theme.pages.get(position));
	return theme.pages.get(position);
    }

    public final boolean isViewFromObject(final View view, final Object object) {
	return view == object;
    }

    /**
     * Removes the page found by position in pages, not the passed key object.
     */
    public final void destroyItem(final View container, final int position, final Object object) {
	((ViewPager) container).removeView((View) theme.pages.get(position));
    }
}
