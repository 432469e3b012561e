/*
 * The local page is parsed, filtered for visibility and delivered first, and then the same
 * callback and the original anchor are handed to Message.fetchMessages.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum.Sort

//根据条件 获取本地消息列表    再从服务器拉取
internal fun getMessagesBackground(
    messageEntity: MessageEntity?,
    gid: String,
    sort: Sort,
    callback: (List<MessageEntity>) -> Unit
) {
    // With no anchor the latest messages are loaded; otherwise the anchor's createdTime bounds the
    // query in the sort direction.
    val list = when {
        messageEntity == null -> {
            Message.messageDao().getLatestMessage(gid)
        }
        sort == Sort.ASC -> {
            Message.messageDao().getMessageAsc(gid, messageEntity.createdTime)
        }
        else -> {
            Message.messageDao().getMessageDesc(gid, messageEntity.createdTime)
        }
    }
    list.forEach { it.loadParsedContent() }
    callback.invoke(list.filter { Message.isMessageVisible(it) })

    Message.fetchMessages(gid, messageEntity, sort, callback)
}
