/*
 * Sends printer debug messages to Logcat under the TscPrintManager tag.
 */
package cn.telbevik.printer.sdk

import android.util.Log

/**
 * Debug log of the printer package.
 */
internal fun log(message: String) {
    Log.d("TscPrintManager", message)
}
