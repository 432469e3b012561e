/*
 * Carries a code and name pair that Gson fills from the JSON keys of the same names.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankCardTypeBean(
    @SerializedName("code")
    var code: String?,
    @SerializedName("name")
    var name: String?
) : Serializable
