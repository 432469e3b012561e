/*
 * Wraps a response as a status code with an optional payload and message, all defaulted.
 */
package com.mc.rnqualitylibrary.upload.bean.qianniao

data class BaseResponse<T>(
    val code: Int = 0,
    val data: T? = null,
    val msg: String? = null
)
