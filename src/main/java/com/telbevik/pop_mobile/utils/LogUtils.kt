/*
 * Sends debug and error lines to Logcat under one fixed tag.
 */
package com.telbevik.pop_mobile.utils

import android.util.Log

/**
 * Logcat output of the app's own code, under one tag. Java calls it as LogUtils.d(..) or
 * LogUtils.INSTANCE.d(..).
 */
object LogUtils {
    private const val TAG = "pop_mobile"

    @JvmStatic
    fun d(msg: String?) {
        // A null message logs as the text "null".
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
