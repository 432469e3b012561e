/*
 * Parses a mark-as-read push, passes its messages to handlePushMessages with the flag true, and
 * returns the parsed push.
 */
package cn.telbevik.rtc.sdk.net.router

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate

//marked消息已读
internal val parseMarkAsReadMessage: (ByteArray) -> ProtocolOperate.PushMarkMessageAsRead = { body ->
    ProtocolOperate.PushMarkMessageAsRead.parseFrom(body).apply {
        Message.handlePushMessages(messageList, true)
    }
}
