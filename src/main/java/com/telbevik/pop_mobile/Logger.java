/*
 * Wraps Android's Log so that debug output can be switched on or off for the whole process, while
 * info lines and errors are always written.
 */
package com.telbevik.pop_mobile;

import android.util.Log;

/**
 * Logcat output of the device-security code and the quality pages; debug lines only while
 * setDebug(true) is in force.
 */
public final class Logger {
    private static final String TAG = "DeviceSecurity";
    /**
     * Starts false, so debug() prints nothing until setDebug(true) is called.
     */
    private static boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String tag, Object message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf turns a throwable with no message into the text "null"; the stack trace
        // is still logged.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
