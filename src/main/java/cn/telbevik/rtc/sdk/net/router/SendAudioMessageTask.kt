/*
 * Records a voice clip as an outgoing message in group gid and hands the file to Message for
 * upload and sending. The MsgAudio builder carries the duration and size. The audio row, keyed by
 * the message uuid, and the message row are stored before the upload starts. The upload callback
 * then sets audioUrl on that same builder.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class SendAudioMessageTask(
    private val path: String,
    private val duration: Float,
    private val gid: String
) : () -> Unit {
    override fun invoke() {
        sendAudio()
    }

    private fun sendAudio() {
        // myLooper() is null on a thread without a Looper, so such threads also take this inline
        // branch.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val c_audio = File(path)
            val builder: ProtocolMessage.MsgAudio.Builder = ProtocolMessage.MsgAudio.newBuilder()
            // toInt() truncates the fractional seconds, so 3.9f becomes 3.
            builder.setAudioDuration(duration.toInt())
            builder.setAudioSize(c_audio.length().toInt())

            val msg = Message.createMessageEntity(gid, 4, builder)
            Message.audioDao().insert(AudioEntity(msg.uuid, c_audio.absolutePath, true))
            Message.messageDao().insert(msg)

            Message.uploadAndSendFileMessage(
                c_audio,
                msg,
                { url ->
                    builder.audioUrl = url
                    builder
                }
            )
        } else {
            // 主线程中切到后台协程执行
            GlobalScope.launch {
                // These are the same steps as the inline branch, run on Dispatchers.Default, and
                // invoke returns before they finish.
                val c_audio = File(path)
                val builder: ProtocolMessage.MsgAudio.Builder = ProtocolMessage.MsgAudio.newBuilder()
                builder.setAudioDuration(duration.toInt())
                builder.setAudioSize(c_audio.length().toInt())

                val msg = Message.createMessageEntity(gid, 4, builder)
                Message.audioDao().insert(AudioEntity(msg.uuid, c_audio.absolutePath, true))
                Message.messageDao().insert(msg)

                Message.uploadAndSendFileMessage(
                    c_audio,
                    msg,
                    { url ->
                        builder.audioUrl = url
                        builder
                    }
                )
            }
        }
    }
}
