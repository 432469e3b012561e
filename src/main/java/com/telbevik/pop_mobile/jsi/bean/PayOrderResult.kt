/*
 * Response of a recharge order request; every property has a default, so keys the response lacks
 * keep 0 or null.
 */
package com.telbevik.pop_mobile.jsi.bean

/**
 * The pay order the server made for an H5 recharge (finance.newRecharge): ret 0 is an error with
 * its message; data holds the order number and what WeChat pay (partnerid … appid) or Alipay
 * (params, sign) needs.
 */
data class PayOrderResult(var ret: Int = 0, var error: Error? = null, var data: Data? = null) {
    data class Error(var message: String? = null)

    /**
     * Every field is a nullable string, timestamp included; callers read the ones their pay method
     * needs.
     */
    data class Data(
        var pay_order_no: String? = null,
        var sign: String? = null,
        var params: String? = null,
        var partnerid: String? = null,
        var prepayid: String? = null,
        var noncestr: String? = null,
        var timestamp: String? = null,
        var appid: String? = null
    )
}
