/*
 * Parses an update and merges it into the stored message with the same msgId; updates for unknown
 * ids are dropped.
 */
package cn.telbevik.rtc.sdk.net.router

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

//消息更新  直接更新本地实体
internal val parseUpdatedMessage: (ByteArray) -> ProtocolMessage.GMessage = { body ->
    ProtocolMessage.GMessage.parseFrom(body).apply {
        Message.messageDao().getMessage(identity = msgId)?.run {
            Message.updateMessageInner(gMessage = this@apply, messageEntity = this)
        }
    }
}
