/*
 * Page layout options; every parameter has a default, so absent keys keep these values.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PagePaddingBean(
        val allowsEdges: Boolean = true,
        val edgeInsets: EdgeInsets = EdgeInsets(0, 0, 0, 0, 0),
        @SerializedName("allowBackForwardRelaod")
        val allowBackForwardReload: Boolean = true,
        val background: String = "#fff",
        val allowsBackForwardNavigationGestures: Boolean = true
) {
}
