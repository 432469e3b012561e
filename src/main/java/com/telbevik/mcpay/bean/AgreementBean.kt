/*
 * Holds one agreement entry that Gson reads from JSON, with each property bound to the JSON key of
 * the same name.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isDeleted is the only non-null property, so unlike the String fields it has no null state.
 */
data class AgreementBean(
    @SerializedName("agreementName")
    var agreementName: String?, // 协议名称
    @SerializedName("agreementUrl")
    var agreementUrl: String?, // 协议跳转地址
    @SerializedName("agreementType")
    var agreementType: String?, // 协议类型
    @SerializedName("isDeleted")
    var isDeleted: Int, // 是否删除标识
) : Serializable
