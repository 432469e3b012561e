/*
 * Request payload that pairs a token with a verify_id.
 */
package cn.telbevik.rtc.machine.verify.net.model

data class CheckTokenParam(val token: String, val verify_id: String)
