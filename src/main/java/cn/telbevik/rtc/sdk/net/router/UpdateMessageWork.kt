/*
 * Edits a message optimistically: it first publishes a copy marked Updating with the new body,
 * then sends an updateMessage request carrying that copy's fields. The local state settles only
 * when the request answers. A reply goes to Message.updateMessageInner with the original entity.
 * An error or null reply republishes the original entity with its old status and body.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.typedLog
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal class UpdateMessageWork(private val messageEntity: MessageEntity,
                                private val body: GeneratedMessageLite.Builder<*, *>) {
    fun run() {
        typedLog(LogType.UpdateMessageReq, "$messageEntity")
        // Serializes the edited payload once; this same copy later fills the request, so the local
        // view and the request carry the same body.
        val newMessageEntity = messageEntity.copy(status = MsgSendStatus.Updating, body = body.build().toByteArray())
        // 先更新本地消息
        Message.notifyNewMessage(listOf(newMessageEntity))

        Message.sendTask(object : ProtoTaskWrapper<ProtocolMessage.GMessage,
                ProtocolMessage.GMessage.Builder,
                ProtocolMessage.GMessage,
                ProtocolMessage.GMessage.Builder>(ProtocolMessage.GMessage.newBuilder(), ProtocolMessage.GMessage.newBuilder()) {

            override fun getCmd(): String {
                return "updateMessage"
            }

            // Reads newMessageEntity so the server receives the edited body, not the old one held
            // by messageEntity.
            override fun fillData(req: ProtocolMessage.GMessage.Builder) {
                req.msgId = newMessageEntity.msgId
                req.mFormat = newMessageEntity.mFormat
                req.body = ByteString.copyFrom(newMessageEntity.body)
                req.gId = newMessageEntity.gId
            }

            override fun errorData(result: ProtocolResult.Result) {
                // Errors take the same path as a null reply.
                parseData(null)
            }

            override fun parseData(message: ProtocolMessage.GMessage?) {
                if (message == null) {
                    // Republishes the untouched messageEntity, which carries the old status and
                    // body instead of Updating.
                    Message.notifyNewMessage(listOf(messageEntity))
                } else {
                    Message.updateMessageInner(messageEntity, message)
                }
            }

        })
    }
}
