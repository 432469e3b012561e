/*
 * Carries one notification's display data; title stays mutable, and pushInfo can only be set from
 * inside this module.
 */
package cn.telbevik.rtc.notification

data class MCNotificationInfo(
    val notificationType: Int,
    val msgId: String,
    val groupId: String,
    val avatar: String,
    var title: String,
    val message: String,
    val badge: Int,
    val msgInfo: Any?,
    val messageIM: Boolean,
    val actionUrl: String?,
) {
    internal var pushInfo: MCPushInfo? = null
    /**
     * The no-argument form sets messageIM to true and every other field to zero, an empty string
     * or null.
     */
    constructor() : this(0, "", "", "", "", "", 0, null, true, "")
}
