/*
 * Wraps a plain string in a MsgText payload, builds a message entity for group gid and passes it
 * straight to Message.sendMessage. When called on the main thread the work moves to a GlobalScope
 * coroutine, so invoke returns before sending; calls on other threads send inline.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendTextMessageTask(private val gid: String, private val text: String) : () -> Unit {
    override fun invoke() {
        sendText()
    }

    private fun sendText() {
        // Threads with no Looper also take this inline path.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val builder: ProtocolMessage.MsgText.Builder = ProtocolMessage.MsgText.newBuilder()
            builder.setContent(text)

            val msg = Message.createMessageEntity(
                gid, 0, builder
            )
            Message.sendMessage(msg)
        } else {
            GlobalScope.launch {
                val builder: ProtocolMessage.MsgText.Builder = ProtocolMessage.MsgText.newBuilder()
                builder.setContent(text)

                val msg = Message.createMessageEntity(
                    gid, 0, builder
                )
                Message.sendMessage(msg)
            }
        }
    }
}
