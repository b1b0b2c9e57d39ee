/*
 * Click handler that runs WebTheme.search for the current page with the search field's current
 * text.
 */
package mazs.linetheme;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
    private WebTheme theme;

    ThemeClickListener(final WebTheme theme) {
        this.theme = theme;
    }

    public final void onClick(final View v) {
        theme.search(theme.currentPage, theme.searchField.getText()
                .toString());
    }
}
