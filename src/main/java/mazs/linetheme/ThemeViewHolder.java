/*
 * Holds one row's four child views so that ThemeAdapter finds them only once per inflated row.
 */
package mazs.linetheme;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder {
    ImageView badge;
    ImageView icon;
    TextView title;
    TextView subtitle;
}
