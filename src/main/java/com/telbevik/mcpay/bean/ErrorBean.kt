/*
 * Holds the code and msg strings that Gson parses from JSON; both may be null.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorBean(
    @SerializedName("code")
    var code:String?,
    @SerializedName("msg")
    var msg:String?
):Serializable
