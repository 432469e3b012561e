/*
 * Status bar setting held as one integer type, defaulting to 0.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean

import androidx.annotation.Keep

@Keep
internal data class StatusBarBean(
        val type: Int = 0
) {
}
