/*
 * Writes the split monitor's logs to logcat under one tag. It also holds the debuggable switch
 * that callers check before writing detail lines, and that switch starts false.
 */
package com.telbevik.android.sdk.mcsplitmonitor.utils;

import android.util.Log;

/**
 * Log of the split monitor: errors always, the checks' detail lines only when debuggable.
 */
public class MCSMFRLog {

    private static boolean debuggable;

    private static String defaultTag = "MCSplitMonitor";

    public static void setDebuggable(boolean debuggable) {
        MCSMFRLog.debuggable = debuggable;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static void setDefaultTag(String tag) {
        // A null or empty tag is ignored, keeping the previous one.
        if (tag != null && !tag.isEmpty()) defaultTag = tag;
    }

    public static void e(String msg) {
        Log.e(defaultTag, msg);
    }

    public static void e(Throwable t) {
        Log.e(defaultTag, String.valueOf(t.getMessage()), t);
    }
}
