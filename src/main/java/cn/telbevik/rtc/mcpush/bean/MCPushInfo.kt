/*
 * Immutable push data: numeric id, title, message, an extra string and an offline flag.
 */
package cn.telbevik.rtc.mcpush.bean

data class MCPushInfo(
    val id: Int,
    val title: String,
    val message: String,
    val extra: String,
    val isOffline: Boolean
)
