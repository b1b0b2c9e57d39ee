/*
 * Touch handler that moves the floating overlay so that its bottom-right corner follows the
 * finger; it returns true, so the overlay takes the whole gesture.
 */
package mazs.linetheme;

import android.view.MotionEvent;
import android.view.View;

final class DragListener implements View.OnTouchListener {
    private FloatingController controller;

    DragListener(final FloatingController controller) {
	this.controller = controller;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
	// The position is the raw screen point minus the overlay size, so a touch at (300, 500) on a
	// 100×40 view puts its top-left corner at (200, 460).
	this.controller.layoutParams.x = (int) (event.getRawX() - this.controller.overlay
		.getWidth());
	this.controller.layoutParams.y = (int) (event.getRawY() - this.controller.overlay
		.getHeight());
	this.controller.windowManager.updateViewLayout(
		this.controller.overlay, this.controller.layoutParams);
	return true;
    }
}
