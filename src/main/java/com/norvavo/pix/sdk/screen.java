/*
 * Reports whether the activity's window has a display cutout and its safe inset at the top, in
 * pixels. Below API 28 the answers are always false and 0.
 */
package com.norvavo.pix.sdk;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** The screen's notch, from the window's display cutout (API 28 and above). */
public class screen {
    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        // getRootWindowInsets is null until the decor view is attached, so a call made before then
        // reports no notch and a height of 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotchScreen(Activity activity) {
        return cutout(activity) != null;
    }

    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
