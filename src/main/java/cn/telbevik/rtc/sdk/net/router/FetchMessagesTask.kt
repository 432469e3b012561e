/*
 * Makes the same history-page request as fetchMessagesBackground, as a ProtoTaskWrapper subclass.
 * The caller resolves the anchor finalMessage, and the request and response builders come in
 * through the constructor. The wrapper calls fillData to build the request and parseData with the
 * reply. parseData converts each returned message with Success status, stores the page and passes
 * only visible messages to the callback.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper

import com.google.protobuf.GeneratedMessageLite
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesResponse
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

class FetchMessagesTask(
    private val finalMessage: MessageEntity?,
    builder: GeneratedMessageLite.Builder<*, *>,
    builder1: GeneratedMessageLite.Builder<*, *>,
    private val messageEntity: MessageEntity?,
    private val sort: ProtocolEnum.Sort,
    private val gid: String,
    private val callback: (List<MessageEntity>) -> Unit
) :
    ProtoTaskWrapper<ListHistoryMessagesRequest, ListHistoryMessagesRequest.Builder, ListHistoryMessagesResponse, ListHistoryMessagesResponse.Builder>(
        builder,
        builder1
    ) {
    /**
     * Sends failure through parseData(null), which returns immediately, so the callback is not
     * called on error.
     */
    override fun errorData(result: ProtocolResult.Result) {
        parseData(null)
    }

    override fun fillData(req: ListHistoryMessagesRequest.Builder) {
        req.offset = 1
        //请求消息数量
        req.limit=16
        //会话ID
        req.conId=gid
        // A null finalMessage sends -1 as the anchor id.
        req.msgId = finalMessage?.msgId ?: -1
        //输入  升序/降序
        req.sort=sort

    }

    override fun parseData(response: ListHistoryMessagesResponse?) {
        if (response == null) return
        val messages = mutableListOf<MessageEntity>()
        response.gmessagesList?.forEach {
            Message.transMessageEntity(it, MsgSendStatus.Success).apply {
                messages += this
                loadParsedContent()
            }
        }
        // The insert is skipped for an empty page, but the callback still receives an empty list.
        if (messages.isNotEmpty()) {
            Message.messageDao().insert(messages)
        }

        callback.invoke(messages.filter { Message.isMessageVisible(it) })
    }

    override fun getCmd(): String {
        return "listGroupMessage"
    }
}
