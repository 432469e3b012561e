/*
 * Reads Build.BRAND and Build.MODEL on every access and maps a null from the platform to an empty
 * string.
 */
package com.telbevik.pop_mobile

import android.os.Build

/**
 * Device brand and model.
 */
object DeviceInfoUtil {
    val brand: String
        get() = Build.BRAND ?: ""

    val model: String
        get() = Build.MODEL ?: ""
}
