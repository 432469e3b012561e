/*
 * Immutable, serializable record of one message notification: id, group id, avatar, sender name
 * and text.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import java.io.Serializable

data class MessageNotificationData(
        val msgId: Long,
        val gid: String,
        val avatar: String,
        val name: String,
        val message: String) : Serializable
