/*
 * Defines the network request that sends a stored MessageEntity as a GMessage under the command
 * "sendMessage". fillData copies the entity held in the shared Ref into the request. parseData
 * writes the outcome back into that Ref, saves it and notifies listeners, so the caller's Ref ends
 * up holding the final entity. Error results go through parseData(null) and take the same
 * save-and-notify path with a failure status.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import kotlin.jvm.internal.Ref

/**
 * This task reads and replaces messageEntity, while it reads message only for its gId when an
 * error arrives.
 */
class SendMessageTask(
    private val messageEntity: Ref.ObjectRef<MessageEntity>,
    private val message: MessageEntity,
    b: GeneratedMessageLite.Builder<*, *>,
    b1: GeneratedMessageLite.Builder<*, *>
) :
    ProtoTaskWrapper<ProtocolMessage.GMessage, ProtocolMessage.GMessage.Builder, ProtocolMessage.GMessage, ProtocolMessage.GMessage.Builder>(b, b1) {
    override fun getCmd(): String {
        return "sendMessage"
    }

    override fun retryCount(): Int {
        return 2
    }

    override fun getHashId(): String {
        return "1000"
    }

    override fun errorData(result: ProtocolResult.Result) {
        parseData(null)
        if (result.ret == 2010) {
            Group.exitGroup(message.gId) // 返回码2010时退出该群
        }
    }

    override fun fillData(req: ProtocolMessage.GMessage.Builder) {
        req.run {
            gId = messageEntity.element.gId
            senderId =
                messageEntity.element.senderId
            senderName =
                messageEntity.element.senderName
            createdTime = messageEntity.element.createdTime
            msgId =  messageEntity.element.msgId
            uuid =  messageEntity.element.uuid
            type = messageEntity.element.type
            MType = messageEntity.element.m_Type
            mFormat = messageEntity.element.mFormat
            body = ByteString.copyFrom(messageEntity.element.body)
        }
    }

    /**
     * Inside this method the parameter message shadows the message field. A null reply keeps every
     * field and only sets Failure, while a non-null reply replaces the entity with one rebuilt
     * from the server's GMessage.
     */
    override fun parseData(message: ProtocolMessage.GMessage?) {
        messageEntity.element =
            messageEntity.element.run {
                if (null == message) {
                    copy(msgSendStatus = MsgSendStatus.Failure) // 发送失败
                } else {
                    Message.transMessageEntity(
                        message,
                        MsgSendStatus.Success
                    ) // 发送成功
                }
            }
        Message.run {
            messageDao().insert(messageEntity.element)
            notifyNewMessage(listOf(messageEntity.element))
        }
    }
}
