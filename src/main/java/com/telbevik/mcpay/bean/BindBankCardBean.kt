/*
 * Describes one bound bank card as Gson reads it from JSON, with each property bound to the JSON
 * key of the same name. It groups the bank's identity and logo, its single or gradient display
 * colours, and the cardholder's name, ID and reserved phone. It also holds the signing contract
 * number, the debit and credit payment statuses, and two lists of AgreementBean entries. The class
 * is Java-serializable, so serializing it succeeds only if every non-null value it holds,
 * including each list element, is serializable too.
 */
package com.telbevik.mcpay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a mutable var, and all except isRecommend are nullable, so callers must
 * null-check each one before use. The three lists can be null rather than empty.
 */
data class BindBankCardBean(
    @SerializedName("bankCode")
    var bankCode: String?, // 银行编码
    @SerializedName("bankName")
    var bankName: String?, // 银行名称
    @SerializedName("bankFullName")
    var bankFullName: String?, // 银行全名
    @SerializedName("bankLogo")
    var bankLogo: String?, // 银行logo地址
    @SerializedName("bankPinyin")
    var bankPinyin: String?, // 银行拼音
    @SerializedName("bankTips")
    var bankTips: String?, // 支付卡提示
    @SerializedName("cardType")
    var cardType: String?, // 银行卡类型
    @SerializedName("cardNo")
    var cardNo: String?, // 银行卡号
    @SerializedName("idName")
    var idName: String?, // 实名姓名
    @SerializedName("idType")
    var idType: String?, // 证件类型
    @SerializedName("idNo")
    var idNo: String?, // 证件号码
    @SerializedName("phone")
    var phone: String?, // 银行预留手机号
    @SerializedName("contractNo")
    var contractNo: String?, // 签约协议号
    @SerializedName("backgroundColor")
    var backgroundColor: String?, // 单色显示背景色
    @SerializedName("startBackgroundColor")
    var startBackgroundColor: String?, // 渐变色开始色
    @SerializedName("endBackgroundColor")
    var endBackgroundColor: String?, // 渐变色结束色
    @SerializedName("debitStatus")
    var debitStatus: String?, // 借记卡是否可以支付
    @SerializedName("creditStatus")
    var creditStatus: String?, // 信用卡是否可以支付
    @SerializedName("agreementList")
    var agreementList: List<AgreementBean>?, // 签约协议列表
    @SerializedName("cardTypeList")
    var cardTypeList: List<CardTypeListBean>?, // 银行卡类型列表
    @SerializedName("isRecommend")
    var isRecommend: Int, // 是否推荐
    @SerializedName("contractAgreementList")
    var contractAgreementList: List<AgreementBean>?, // 合同协议列表
) : Serializable
