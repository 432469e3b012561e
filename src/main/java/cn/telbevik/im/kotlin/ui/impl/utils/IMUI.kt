package cn.telbevik.im.kotlin.ui.impl.utils

import cn.telbevik.rtc.sdk.net.router.GroupUser

/**
 * Settings of the chat UI that the host sets, and the names it shows.
 */
object IMUI {
    /** Opens a link tapped in a message; null leaves links unopened. */
    var openUrl: ((String) -> Unit)? = null

    /** The member's nickname in the group, else the name, or null when neither is known. */
    @JvmName("getGroupUserName\$im_ui_release")
    internal fun getGroupUserName(gId: String, senderId: String): String? =
        GroupUser.getGroupUser(gId, senderId)?.let { it.nickName.ifEmpty { it.name } }?.takeIf { it.isNotEmpty() }
}
