/*
 * Network task for the "markMessageAsRead" command. The request carries the given ids and a
 * conversation id taken from the entities. On success, each entity is inserted through messageDao
 * as a copy with readStatus 1, and the ids are added to Message.messageMarkAsReadIds.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal class MarkMessageAsReadWrapper(
    private val ids: List<String>,
    private val messages: MutableList<MessageEntity>,
    reqBuilder: ProtocolOperate.MarkMessageAsReadRequest.Builder,
    respBuilder: ProtocolResult.Result.Builder
) : ProtoTaskWrapper<ProtocolOperate.MarkMessageAsReadRequest,
        ProtocolOperate.MarkMessageAsReadRequest.Builder,
        ProtocolResult.Result,
        ProtocolResult.Result.Builder>(reqBuilder, respBuilder) {

    override fun getCmd(): String {
        return "markMessageAsRead"
    }

    override fun fillData(req: ProtocolOperate.MarkMessageAsReadRequest.Builder) {
        req.addAllMsgId(ids)
        // Only the first entity's gId is sent, so all entities are expected to share one; an empty
        // list makes first() throw.
        req.conId = messages.first().gId
    }

    override fun parseData(result: ProtocolResult.Result?) {
        // Copies leave the caller's entities unchanged; the response body is not read.
        val messages = ArrayList<MessageEntity>()
        this.messages.forEach { item ->
            messages.add(item.copy(readStatus = 1))
        }
        Message.messageDao().insert(messages)
        Message.messageMarkAsReadIds.addAll(ids)
    }

    override fun errorData(result: ProtocolResult.Result) {

    }
}
