/*
 * Starts sending a voice recording. Duration and file size fill a MsgAudio builder, then an audio
 * row and a format-4 message row are stored. The file is uploaded last, with a callback that adds
 * the URL.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgAudio
import java.io.File

internal fun sendAudioMessageInBackground(path: String, duration: Long, gid: String) {
    val file = File(path)
    val audioBuilder = MsgAudio.newBuilder()
        .setAudioDuration(duration.toInt())
        .setAudioSize(file.length().toInt())
    val iAudio =
        Message.createMessageEntity(gid, 4, audioBuilder)
    // The audio row reuses the message's uuid, which links the two rows.
    val audio = AudioEntity(
        iAudio.uuid,
        file.absolutePath, true
    )
    Message.audioDao().insert(audio)
    Message.messageDao().insert(iAudio)

    Message.uploadAndSendFileMessage(
        file, iAudio,
        SendAudioCallback(audioBuilder)
    )
}
