package mazs.linetheme;

final class PageChangeListener implements android.support.v4.view.T {
    private WebTheme theme;
    
    PageChangeListener(final WebTheme theme) {
	this.theme = theme;
    }

    public final void a() {
    }

    public final void a(final int position) {
    }

    /**
     * Only this callback updates currentPage; the other two do nothing.
     */
    public final void a(final int position, final float offset) {
	this.theme.currentPage = position;
    }
}
