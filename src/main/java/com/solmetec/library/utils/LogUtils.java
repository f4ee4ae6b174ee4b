/*
 * The one-argument forms pass the shared tag to the two-argument ones, which write at debug or
 * error level only when the debug constant is true; with it false, nothing is logged.
 */
package com.solmetec.library.utils;

import android.util.Log;

/**
 * Log output, on only while debugging is switched on.
 */
public class LogUtils {
    private static final String TAG = "xsh";
    private static final boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
