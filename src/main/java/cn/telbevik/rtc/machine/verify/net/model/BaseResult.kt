/*
 * Response envelope holding an error code, an optional message and optional data.
 */
package cn.telbevik.rtc.machine.verify.net.model

data class BaseResult<T>(val error_code: Int, val error: String?, val data: T?)
