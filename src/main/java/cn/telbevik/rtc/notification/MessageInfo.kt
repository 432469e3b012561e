/*
 * Holds the fields read from a push's im_protocol JSON; only messageId may be null.
 */
package cn.telbevik.rtc.notification

data class MessageInfo(
    val conversationType: Int,
    val sendericon: String,
    val gid: String,
    val messageId: String?,
    val actionUrl: String
)
