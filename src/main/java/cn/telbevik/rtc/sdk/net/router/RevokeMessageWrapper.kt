/*
 * Network task for "recallMessage". The request names the message by msgId and gId. The callback
 * gets false on an error and true on success. On success, the returned GMessage becomes an entity
 * with status Success, which is inserted and passed to notifyNewMessage.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.GMessage
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal class RevokeMessageWrapper(
    private val messageEntity: MessageEntity,
    private val callback: (Boolean) -> Unit,
    reqBuilder: GMessage.Builder,
    respBuilder: GMessage.Builder
) : ProtoTaskWrapper<GMessage, GMessage.Builder, GMessage, GMessage.Builder>(
    reqBuilder, respBuilder
) {
    override fun getCmd(): String {
        return "recallMessage"
    }

    override fun fillData(req: GMessage.Builder) {
        req.setMsgId(messageEntity.msgId)
            .setGId(messageEntity.gId)
    }

    override fun errorData(result: ProtocolResult.Result) {
        callback.invoke(false)
    }

    override fun parseData(message: GMessage?) {
        // The callback fires before the returned message is converted and stored; the response
        // must be non-null for the conversion below.
        callback.invoke(true)
        val messageEntity =
            Message.transMessageEntity(message!!, MsgSendStatus.Success)
        Message.messageDao().insert(messageEntity)
        Message.notifyNewMessage(listOf(messageEntity))
    }
}
