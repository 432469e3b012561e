/*
 * Groups bank cards under one heading; Gson reads the JSON key firstLetter into the label
 * property.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContractBanksBean(
    @SerializedName("firstLetter")
    var label:String?,
    @SerializedName("bankList")
    var bankList:List<BindBankCardBean>?
):Serializable
