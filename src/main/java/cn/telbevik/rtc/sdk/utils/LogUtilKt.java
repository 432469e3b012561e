/*
 * Static helpers that write a value to the Android log at one of five priorities, each under its
 * own IM_SDK_ tag and framed by newlines. Every helper first calls enableLogOrNotException, which
 * reads the SDK-wide log switch. When logging is on and the value is an Exception, that check logs
 * its stack trace at error level instead.
 */
package cn.telbevik.rtc.sdk.utils;

import android.util.Log;

import cn.telbevik.rtc.sdk.IMSDK;

public final class LogUtilKt {

    public static final void logV(Object any) {
        if (!enableLogOrNotException(any)) {
            return;
        }
        Log.v("IM_SDK_V", "\n" + any + "\n");
    }

    public static final void logD(Object any) {
        if (!enableLogOrNotException(any)) {
            return;
        }
        Log.d("IM_SDK_D", "\n" + any + "\n");
    }

    public static final void logI(Object any) {
        if (!enableLogOrNotException(any)) {
            return;
        }
        Log.i("IM_SDK_I", "\n" + any + "\n");
    }

    public static final void logW(Object any) {
        if (!enableLogOrNotException(any)) {
            return;
        }
        Log.w("IM_SDK_W", "\n" + any + "\n");
    }

    public static final void logE(Object any) {
        if (!enableLogOrNotException(any)) {
            return;
        }
        Log.e("IM_SDK_E", "\n" + any + "\n");
    }

    /**
     * 是否需要打印日志
     *
     * @param any 如果是 Exception，使用 Exception 的打印
     */
    private static final boolean enableLogOrNotException(Object any) {
        boolean enableLog = IMSDK.INSTANCE.getLogEnable$rtc_sdk_release();
        if (enableLog && any instanceof Exception) {
            Log.e("", "", (Throwable) any);
            // Returning false keeps the calling helper from also printing the exception's toString
            // under its own tag.
            return false;
        }
        return enableLog;
    }
}
