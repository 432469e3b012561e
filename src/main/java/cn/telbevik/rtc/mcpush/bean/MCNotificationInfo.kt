/*
 * Notification data in which only title can change after creation.
 */
package cn.telbevik.rtc.mcpush.bean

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
    val actionUrl: String?
) {
    /**
     * Fills zeros, empty strings, null msgInfo, messageIM true and an empty actionUrl.
     */
    constructor() : this(0, "", "", "", "", "", 0, null, true, "")

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and only
     * this module sets it.
     */
    internal var pushInfo: MCPushInfo? = null
}
