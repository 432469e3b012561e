/*
 * Five integer insets, edge plus the four sides, each defaulting to 0 when omitted.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean

import androidx.annotation.Keep

@Keep
internal data class EdgeInsets(
        val edge: Int = 0,
        val top: Int = 0,
        val bottom: Int = 0,
        val left: Int = 0,
        val right: Int = 0
) {
}
