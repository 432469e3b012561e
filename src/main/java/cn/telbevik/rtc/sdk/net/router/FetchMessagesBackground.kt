/*
 * Requests one page of a group's history from the server around an anchor message, stores the page
 * locally and hands its visible messages to the callback. The anchor is resolved first: a message
 * the server already holds is used as is, while a local-only one is replaced by a server-side
 * message found through the DAO. An anonymous ProtoTaskWrapper is then queued with
 * Message.sendTask. Its fillData builds the request from the anchor and sort, and its parseData
 * turns the reply into entities.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum.Sort
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesResponse
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal fun fetchMessagesBackground(
    messageEntity: MessageEntity?,
    gid: String,
    sort: Sort,
    callback: (List<MessageEntity>) -> Unit
) {
    val finalMessage: MessageEntity? = when {
        messageEntity == null -> {
            null
        }
        // Updating and Success both count as held by the server, so this message's msgId can go
        // straight into the request.
        messageEntity.sendStatus == MsgSendStatus.Updating
                || messageEntity.sendStatus == MsgSendStatus.Success -> {
            //服务器数据
            messageEntity
        }
        else -> {
            //本地数据
            if (sort == Sort.ASC) {
                Message.messageDao().getFirstServerMessageDesc(gid, messageEntity.msgId)
            } else {
                Message.messageDao().getFirstServerMessageAsc(gid, messageEntity.msgId)
            }
        }
    }
    Message.sendTask(
        object :
            ProtoTaskWrapper<ListHistoryMessagesRequest, ListHistoryMessagesRequest.Builder, ListHistoryMessagesResponse, ListHistoryMessagesResponse.Builder>(
                ListHistoryMessagesRequest.newBuilder(),
                ListHistoryMessagesResponse.newBuilder()
            ) {
            // Forwards to parseData(null), which returns at once, so a failed request stores
            // nothing and never calls the callback.
            override fun errorData(result: ProtocolResult.Result) {
                parseData(null)
            }

            override fun fillData(req: ListHistoryMessagesRequest.Builder) {
                req.offset = 1
                //请求消息数量
                req.limit=16
                //会话ID
                req.conId=gid
                // Becomes -1 when there is no anchor, that is when messageEntity was null or the
                // DAO lookup gave null.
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
                if (messages.isNotEmpty()) {
                    Message.messageDao().insert(messages)
                }

                // Every fetched message is stored, but only visible ones are delivered. For
                // example, a page of 16 with 3 hidden gives 16 inserted and 13 passed on, and an
                // empty page skips the insert but still gets an empty list.
                callback.invoke(messages.filter { Message.isMessageVisible(it) })
            }

            override fun getCmd(): String {
                return "listGroupMessage"
            }
        }
    )

}
