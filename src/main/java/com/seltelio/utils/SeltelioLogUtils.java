package com.seltelio.utils;

import com.tencent.mars.xlog.Log;

/**
 * The log SDK's own log, written through xlog (so it lands in the xlog files it uploads): static
 * i/e, and the logger instance that SeltelioModel logs through.
 */
public class SeltelioLogUtils {

    private static final String TAG = "Seltelio";

    public static final SeltelioLogUtils logger = new SeltelioLogUtils();

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg + " " + android.util.Log.getStackTraceString(t));
    }

    public void info(String msg) {
        i(msg);
    }

    public void error(String msg) {
        e(msg);
    }
}
