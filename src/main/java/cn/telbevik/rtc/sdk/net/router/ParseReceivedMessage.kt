/*
 * Parses an incoming message and records its msgId in newReceivedMessageIds before handling it as
 * a single-item list.
 */
package cn.telbevik.rtc.sdk.net.router

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

//处理接受到消息
internal val parseReceivedMessage: (ByteArray) -> ProtocolMessage.GMessage = { body ->
    ProtocolMessage.GMessage.parseFrom(body).apply {
        Message.newReceivedMessageIds += msgId

        var msgList = listOf(this)
        Message.handlePushMessages(msgList)
    }

}
