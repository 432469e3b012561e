/*
 * Parses one pushed message, handles it as a single-item list and returns it.
 */
package cn.telbevik.rtc.sdk.net.router

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

internal val parsePushMessage: (ByteArray) -> ProtocolMessage.GMessage = { body ->
    ProtocolMessage.GMessage.parseFrom(body).apply {
        Message.handlePushMessages(listOf(this))
    }
}
