/*
 * Click handler on the overlay toggle that switches airplane mode and Wi-Fi together, based on the
 * owner's airplaneOn flag. Turning airplane mode off also turns Wi-Fi on if it is off; turning it
 * on turns Wi-Fi off if it is on. Each branch shows a toast, swaps the icon and updates the flag.
 */
package mazs.linetheme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

final class WifiToggleListener implements View.OnClickListener {
    private final ImageView icon;
    private final Context context;
    private QuickToggleView owner;

    WifiToggleListener(final QuickToggleView owner, final Context context, final ImageView imageView) {
	this.owner = owner;
	this.context = context;
	this.icon = imageView;
    }

    public final void onClick(final View v) {
	if (this.owner.airplaneOn) {
	    this.owner.controller.setAirplaneMode(false);
	    Toast.makeText(this.context, this.context.getString(R.string.airplane_off),
		    Toast.LENGTH_SHORT).show();
	    this.icon.setImageResource(R.drawable.wifi_on);
            this.owner.airplaneOn = false;

	    // Wi-Fi is changed only when its current state differs from the target.
	    if (!this.owner.wifiManager.isWifiEnabled()) {
                this.owner.wifiManager.setWifiEnabled(true);
	    }
        } else {
            this.owner.controller.setAirplaneMode(true);
	    Toast.makeText(this.context, this.context.getString(R.string.airplane_on),
		    Toast.LENGTH_SHORT).show();
	    this.icon.setImageResource(R.drawable.wifi_off);
            this.owner.airplaneOn = true;

	    if (this.owner.wifiManager.isWifiEnabled()) {
                this.owner.wifiManager.setWifiEnabled(false);
	    }
        }
    }
}
