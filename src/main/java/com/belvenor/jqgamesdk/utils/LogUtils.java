/*
 * Writes debug-level messages to the Android log.
 */
package com.belvenor.jqgamesdk.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
