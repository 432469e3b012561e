/*
 * Upload settings, all kept as strings, with an event-type exclusion check.
 */
package com.mc.rnqualitylibrary.upload.bean.qianniao

data class UploadConfig(
    val cip: String,
    val stm: String,
    val rate: String,
    val excludeType: String,
    val expireAt: String
){
    fun isSupportQianNiaoEventType(eventType: String): Boolean {
        // Substring test, so an eventType found anywhere inside excludeType counts as excluded.
        return !excludeType.contains(eventType)
    }
}
