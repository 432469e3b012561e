/*
 * Immutable message fields in which only messageId may be null.
 */
package cn.telbevik.rtc.mcpush.bean

data class MessageInfo (
        val conversationType: Int,
        val sendericon: String,
        val gid: String,
        val messageId: String?,
        val actionUrl: String
)
