// Stand-in for an outside ad or statistics service: it only logs what would be reported.
package com.belvenor.jqgamesdk.utils;

import android.util.Log;

public class ByteDanceUtils {
    public static void onLogin(String type) {
        Log.i("ByteDanceUtils", "onLogin" + " " + type);
    }
}
