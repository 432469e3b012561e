/*
 * Reply data holding a verify_id, a verify_method and a method_app_id.
 */
package cn.telbevik.rtc.machine.verify.net.model

data class VerifyMethodResult(val verify_id: String, val verify_method: String, val method_app_id: String)
