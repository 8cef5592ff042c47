/*
 * Reports whether the screen is on, using the display states on API 21 and later and PowerManager
 * before that.
 */
package com.rentevel.medicalhub.medicineReminder.generalHelper;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

public class ScreenStatus {

    public static boolean isScreenOn(Context context) {
        boolean screenOn = false;
        // Checks each display and returns true as soon as one is in STATE_ON; no display on gives
        // false.
        if (Build.VERSION.SDK_INT >= 21) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() == Display.STATE_ON) {
                    screenOn = true;
                    break;
                }
            }
        } else {
            // Older releases only expose the power manager's single screen-on flag.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager.isScreenOn()) {
                screenOn = true;
            }
        }
        return screenOn;
    }

}
