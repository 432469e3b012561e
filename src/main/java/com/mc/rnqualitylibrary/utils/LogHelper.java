/*
 * Wraps android.util.Log so that every message goes out under the single tag "PerfsMonitor", with
 * the caller's own tag folded into the text. Messages are written only while debug mode is on.
 */
package com.mc.rnqualitylibrary.utils;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "PerfsMonitor";

    /**
     * Starts false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean DEBUG;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // Example: d("Net", "ok") logs "[Net]: ok" under the shared tag.
            Log.d(TAG, "[" + tag + "]: " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, "[" + tag + "]: " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, "[" + tag + "]: " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG, "[" + tag + "]: " + msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, "[" + tag + "]: " + msg, throwable);
        }
    }

    // 用于打开调试模式
    public static void setDebug(boolean debug) {
        LogHelper.DEBUG = debug;
    }
}
