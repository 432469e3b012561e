/*
 * Wraps android.util.Log so every line is dropped unless setDebuggable(true) was called; the flag
 * is global and off by default.
 */
package com.telbevik.loginlibrary.utils;

import android.util.Log;

/**
 * Log lines of the login library; quiet unless MCAuth turns debugging on.
 */
public final class MCLogUtils {
    private static final String TAG = "MCLogin";
    private static boolean debuggable = false;

    private MCLogUtils() {
    }

    public static void setDebuggable(boolean enable) {
        debuggable = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable t) {
        // Logs the full stack trace text under the library tag.
        e(TAG, Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        if (debuggable) {
            // String.valueOf turns a null message into the text null, so a null message still
            // logs.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debuggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
