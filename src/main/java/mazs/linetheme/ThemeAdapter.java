package mazs.linetheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter that shows one row per label, with the icon at the same index, a title and subtitle
 * split from the label, and a fixed folder badge. Rows are recycled through a ThemeViewHolder
 * stored as the view's tag, so child views are looked up only when a row is first inflated.
 */
public final class ThemeAdapter extends BaseAdapter {
    private Integer[] iconIds;
    private LayoutInflater inflater;
    private String[] labels;

    /**
     * labels and iconIds are parallel arrays, so iconIds needs at least as many entries as labels.
     */
    public ThemeAdapter(final Context context, final String[] labels, final Integer[] iconIds) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.iconIds = iconIds;
    }

    public final int getCount() {
        return this.labels.length;
    }

    /**
     * Each item is simply its own position.
     */
    public final Object getItem(final int position) {
        return position;
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ThemeViewHolder viewHolder;
        View view = convertView;
        // A new row is inflated and its four child views are cached in a holder; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ThemeViewHolder();
            view = this.inflater.inflate(R.layout.multi_line_list_item, null);
            viewHolder.icon = ((ImageView) view.findViewById(R.id.app_icon));
            viewHolder.title = ((TextView) view.findViewById(R.id.app_title));
            viewHolder.subtitle = ((TextView) view.findViewById(R.id.app_subtitle));
            viewHolder.badge = ((ImageView) view.findViewById(R.id.app_badge));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) view.getTag();
        }

        viewHolder.icon.setImageResource(this.iconIds[position]);
        // Each label needs at least one comma: "Dark,Classic" gives the title "Dark" and the
        // subtitle "Classic".
        viewHolder.title.setText(this.labels[position].split(",")[0]);
        viewHolder.subtitle.setText(this.labels[position].split(",")[1]);
        viewHolder.badge.setImageResource(R.drawable.list_folder);
        return view;
    }
}
