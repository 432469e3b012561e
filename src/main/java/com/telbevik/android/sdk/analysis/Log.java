/*
 * A static logging switch that sends messages to Android logcat under one fixed tag, and only
 * while logEnabled is true. debugEnabled is stored by its setter but no method here reads it.
 */
package com.telbevik.android.sdk.analysis;

public class Log {

    public static boolean logEnabled;

    public static boolean debugEnabled;

    public static boolean isEnabled() {
        return logEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Log.debugEnabled = debugEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        Log.logEnabled = logEnabled;
    }

    public static void debug(String msg, Object... args) {
        // Because format sits inside the condition, nothing is formatted while logging is off.
        // debug writes at logcat's d level, and error and logFailure write at its e level.
        if (isEnabled()) android.util.Log.d("MCAnalysis", format(msg, args));
    }

    public static void error(String msg, Object... args) {
        if (isEnabled()) android.util.Log.e("MCAnalysis", format(msg, args));
    }

    public static void logException(Throwable t) {
        if (isEnabled()) {
            android.util.Log.e("MCAnalysis", "", t);
        }
    }

    public static void logFailure(String msg, Object... args) {
        if (isEnabled()) android.util.Log.e("MCAnalysis", format(msg, args));
    }

    /**
     * Formats only when arguments are given. When the pattern fails, the exception is logged and
     * the unformatted message is returned; format("id=%d", "x") throws inside and returns "id=%d".
     */
    public static String format(String msg, Object... args) {
        if (args != null && args.length > 0 ) {
            try {
                msg = String.format(msg, args);
            } catch (Throwable t) {
                logException(t);
            }
        }
        return msg;
    }

    public static void info(String msg, Object... args) {
        if (isEnabled()) android.util.Log.i("MCAnalysis", format(msg, args));
    }

}
