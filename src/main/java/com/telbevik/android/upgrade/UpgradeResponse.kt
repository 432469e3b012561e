/*
 * Wraps an optional UpgradeData together with the required integer ret; data is null when absent.
 */
package com.telbevik.android.upgrade

import androidx.annotation.Keep

@Keep
data class UpgradeResponse(
    val ret: Int,
    val data: UpgradeData? = null
)
