/*
 * Phone number held as a Long under JSON key phone, defaulting to 0.
 */
package com.telbevik.android.sdk.jsbridge.ui.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class CallPhoneBean(
    @SerializedName("phone") val phone: Long = 0
)
