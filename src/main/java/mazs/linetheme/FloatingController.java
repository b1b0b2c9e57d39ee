/*
 * Builds and owns a QuickToggleView that floats above other apps through the system window
 * manager, and provides an airplane-mode switch. The constructor prepares the window layout
 * parameters and the view, and attaches a DragListener; show then adds the view to the window.
 * DragListener, CloseOverlayListener and WifiToggleListener use layoutParams, overlay and
 * windowManager directly.
 */
package mazs.linetheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

public final class FloatingController {
    WindowManager.LayoutParams layoutParams;
    QuickToggleView overlay;
    WindowManager windowManager;
    private Context context = null;

    /**
     * The context must be an Activity, because the constructor casts it.
     */
    FloatingController(final Context context) {
	this.context = context;
	final DisplayMetrics displaymetrics = new DisplayMetrics();
	((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(displaymetrics);
	this.windowManager = (WindowManager) this.context
		.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	this.layoutParams = new WindowManager.LayoutParams();
	// The system alert type draws the view above other apps, and the not-focusable flag sends key
	// input to the window underneath.
	this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	this.layoutParams.format = PixelFormat.RGBA_8888;
	// With top-left gravity, x and y are offsets from the screen's top-left corner, starting at
	// (20, 150).
	this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
	this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	layoutParams.x = 20;
	layoutParams.y = 150;
	this.overlay = new QuickToggleView(this, this.context);
        overlay.setOnTouchListener(new DragListener(this));

    }

    /**
     * Adding a view that is already attached throws, so call this only while the overlay is not
     * shown.
     */
    public final void show() {
        windowManager.addView(overlay, layoutParams);
    }

    /**
     * Writes 1 for true and 0 for false to the airplane-mode setting, then announces the change
     * with a broadcast.
     */
    public final void setAirplaneMode(final boolean value) {
	// The setting and the broadcast's "state" extra carry the same flag.
	Settings.System.putInt(context.getContentResolver(),
		Settings.Global.AIRPLANE_MODE_ON, value ? 1 : 0);
	final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	intent.putExtra("state", value);
	context.sendBroadcast(intent);
    }
}
