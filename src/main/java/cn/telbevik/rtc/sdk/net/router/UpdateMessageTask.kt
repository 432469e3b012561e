/*
 * Sends an updateMessage request with updateMessage's msgId, format, body and gId, then reconciles
 * the local copy. A reply passes messageEntity and the returned GMessage to
 * Message.updateMessageInner. An error result goes through parseData(null), which republishes
 * messageEntity as it stands.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal class UpdateMessageTask(
        private val updateMessage: MessageEntity,
        req: ProtocolMessage.GMessage.Builder, res: ProtocolMessage.GMessage.Builder,
        private val messageEntity: MessageEntity, private val body: GeneratedMessageLite.Builder<*, *>) : ProtoTaskWrapper<ProtocolMessage.GMessage,
        ProtocolMessage.GMessage.Builder,
        ProtocolMessage.GMessage,
        ProtocolMessage.GMessage.Builder>(req, res) {
    override fun getCmd(): String {
        return "updateMessage"
    }

    /**
     * Request fields come from updateMessage, while replies are applied to messageEntity, so the
     * two need not be the same entity.
     */
    override fun fillData(req: ProtocolMessage.GMessage.Builder) {
        req.msgId = updateMessage.msgId
        req.mFormat = updateMessage.mFormat
        req.body = ByteString.copyFrom(updateMessage.body)
        req.gId = updateMessage.gId
    }

    override fun errorData(result: ProtocolResult.Result) {
        parseData(null)
    }

    /**
     * Null stands for failure here, whether from errorData or an empty reply.
     */
    override fun parseData(message: ProtocolMessage.GMessage?) {
        if (message == null) {
            Message.notifyNewMessage(listOf(messageEntity))
        } else {
            Message.updateMessageInner(messageEntity, message)
        }
    }

}
