/*
 * Writes push messages to the error log under one shared tag; a null message throws.
 */
package cn.telbevik.rtc.push.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtilKt {
    private static final String LOG_TAG = "PUSH_LOG_TAG";

    public static final void xLogE(String log) {
        Intrinsics.checkNotNullParameter(log, "log");
        Log.e(LOG_TAG, log);
    }
}
