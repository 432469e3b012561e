/*
 * Holds one upgrade notice for Gson to map from JSON, where the key is_low_version fills
 * isLowVersion.
 */
package com.telbevik.android.upgrade

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpgradeInfo(
    val title: String? = "",
    val description: String? = "",
    val url: String? = "",
    val type: String? = "",
    @SerializedName(value = "is_low_version")
    val isLowVersion: Boolean
)
