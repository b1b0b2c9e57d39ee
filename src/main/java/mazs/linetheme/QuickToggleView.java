/*
 * Horizontal card shown by FloatingController with three image views: a toggle that switches
 * airplane mode and Wi-Fi through WifiToggleListener, a close button handled by
 * CloseOverlayListener, and a plain icon. It holds the WifiManager and the airplaneOn flag that
 * WifiToggleListener reads and flips.
 */
package mazs.linetheme;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class QuickToggleView extends LinearLayout {
    WifiManager wifiManager;
    /**
     * Starts false and changes only when WifiToggleListener flips it; it is never read from the
     * device setting.
     */
    boolean airplaneOn = false;
    FloatingController controller;

    public QuickToggleView(final FloatingController controller, Context context) {
        super(context);
        this.controller = controller;
        this.setOrientation(HORIZONTAL);
        // One params object is shared by the card and all three child views.
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        setBackgroundResource(R.drawable.card);
        this.wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));

        final ImageView toggleButton = new ImageView(context);
        toggleButton.setImageResource(R.drawable.wifi_on);
        this.addView(toggleButton, params);
        toggleButton.setOnClickListener(new WifiToggleListener(this, context, toggleButton));
        final ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.cancel);
        this.addView(closeButton, params);
        closeButton.setOnClickListener(new CloseOverlayListener(this));

        final ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.not_box);
        this.addView(icon, params);
    }
}
