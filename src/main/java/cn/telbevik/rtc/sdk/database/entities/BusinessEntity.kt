/*
 * Pushed business payload with per-scene notification settings and a caller-set parsed value.
 */
package cn.telbevik.rtc.sdk.database.entities

import cn.telbevik.rtc.sdk.utils.xLogE

data class BusinessEntity(
    val businessId: String,
    val businessData: String,//消息推送的json格式数据
    val businessNotification: Map<String, NotificationInfo>?,//各场景通知配置
) {

    /**
     * Renamed accessors avoid JVM signature clashes with getParsedData and setParsedData below.
     */
    @get:JvmName("parsedData")
    @set:JvmName("parsedData")
    var parsedData: Any? = null


    fun <T> getParsedData(): T? =
        try {
            parsedData as T
        } catch (e: Exception) {
            xLogE(e)
            null
        }

    fun setParsedData(data: Any) {
        parsedData = data
    }
}
