/*
 * Writes the message at debug level under the fixed tag "DebugLog".
 */
package com.telbevik.pop_mobile;

import android.util.Log;

/**
 * Debug log line into the Android log.
 */
public class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
