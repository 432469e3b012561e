/*
 * Serializes a BusinessEntity to JSON, wraps it in a MsgBusiness payload for group gid and passes
 * it to Message.sendMessage, with no file upload and no local media row. Calls made on the main
 * thread move into a GlobalScope coroutine, and calls on other threads run inline.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendBusinessMessageTask(private val gid: String, private val businessEntity: BusinessEntity) :
    () -> Unit {
    override fun invoke() {
        sendBusiness()
    }

    private fun sendBusiness() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val builder: ProtocolMessage.MsgBusiness.Builder = ProtocolMessage.MsgBusiness.newBuilder()
            // copy() is a shallow data-class copy, so any nested objects are still shared with the
            // caller while Gson reads them.
            builder.setContent(Message.gson.toJson(businessEntity.copy()))

            val msg = Message.createMessageEntity(
                gid, 7, builder
            )
            Message.sendMessage(msg)
        } else {
            GlobalScope.launch {
                val builder: ProtocolMessage.MsgBusiness.Builder = ProtocolMessage.MsgBusiness.newBuilder()
                builder.setContent(Message.gson.toJson(businessEntity.copy()))

                val msg = Message.createMessageEntity(
                    gid, 7, builder
                )
                Message.sendMessage(msg)
            }
        }
    }
}
