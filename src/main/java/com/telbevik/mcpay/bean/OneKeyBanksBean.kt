/*
 * Gson fills this from one JSON object holding a button text, two tip texts, and lists of bank
 * cards and agreements; every field is nullable, so absent keys stay null.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OneKeyBanksBean(
    @SerializedName("contractButtonText")
    var contractButtonText:String?,
    @SerializedName("oneKeyTips")
    var oneKeyTips:String?,
    @SerializedName("contractTips")
    var contractTips:String?,
    @SerializedName("bankList")
    var bankList:List<BindBankCardBean>?,
    @SerializedName("contractAgreementList")
    var contractAgreementList:List<AgreementBean>?
):Serializable
