/*
 * Click handler that closes the floating QuickToggleView by removing it from the window manager
 * held by its FloatingController.
 */
package mazs.linetheme;

import android.view.View;

final class CloseOverlayListener implements View.OnClickListener {
    private QuickToggleView owner;

    CloseOverlayListener(final QuickToggleView owner) {
        this.owner = owner;
    }

    public final void onClick(final View v) {
        owner.controller.windowManager.removeView(owner.controller.overlay);
    }
}
