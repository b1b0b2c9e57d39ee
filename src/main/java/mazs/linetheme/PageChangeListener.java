/*
 * Pager listener that keeps WebTheme.currentPage equal to the page index reported while scrolling,
 * so that searches go to that page.
 */
package mazs.linetheme;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private WebTheme theme;
    
    PageChangeListener(final WebTheme theme) {
	this.theme = theme;
    }

    public final void onPageScrollStateChanged(final int state) {
    }

    public final void onPageSelected(final int position) {
    }

    /**
     * position is the index of the leftmost page currently visible.
     */
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
	this.theme.currentPage = position;
    }
}
