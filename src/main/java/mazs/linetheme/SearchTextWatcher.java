/*
 * Text watcher that reruns WebTheme.search on every change, passing the current page index and the
 * full new text; the before and after callbacks do nothing.
 */
package mazs.linetheme;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private WebTheme theme;

    SearchTextWatcher(final WebTheme theme) {
	this.theme = theme;
    }

    public final void afterTextChanged(final Editable s) {
    }

    public final void beforeTextChanged(final CharSequence s,
	    final int start, final int count, final int after) {
    }

    public final void onTextChanged(final CharSequence s, final int start,
	    final int before, final int count) {
	this.theme.search(this.theme.currentPage, s.toString());
    }
}
