/*
 * Gson fills this card-type record from JSON keys of the same names; isChecked is a plain Int,
 * while the other fields may be null.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CardTypeListBean(
    @SerializedName("code")
    var code:String?,
    @SerializedName("fullName")
    var fullName:String?,
    @SerializedName("isChecked")
    var isChecked:Int,
    @SerializedName("name")
    var name:String?,
    @SerializedName("agreementList")
    var agreementList:List<AgreementBean>?
):Serializable
