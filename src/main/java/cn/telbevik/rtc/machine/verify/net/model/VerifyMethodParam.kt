/*
 * Request payload of supported methods, type and scene. sub_type and risk_id may be null.
 */
package cn.telbevik.rtc.machine.verify.net.model

data class VerifyMethodParam(
    val support_methods: List<String>,
    val type: String,
    val scene: String,
    val sub_type: String?,
    val risk_id: String? = null
)
