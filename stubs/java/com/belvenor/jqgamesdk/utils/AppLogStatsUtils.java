// Stand-in for an outside ad or statistics service: it only logs what would be reported.
package com.belvenor.jqgamesdk.utils;

import android.util.Log;

public class AppLogStatsUtils {
    public static void onRegister(String type) {
        Log.i("AppLogStatsUtils", "onRegister" + " " + type);
    }

}
