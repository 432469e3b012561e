/*
 * Room summary: group id and name, unread count, last message text and time.
 */
package cn.telbevik.im.kotlin.ui.impl.net

data class MCIMRoomInfo(
    val groupId: String,
    val groupName: String,
    val unreadCount: Long,
    val roomLastMessageText: String?,
    val roomLastMessageTime: Long,
    val roomId: String
)
