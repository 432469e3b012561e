/*
 * Builds the audio payload for a resend by copying the entity's stored MsgAudio into a new builder
 * and setting the uploaded URL on it.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

internal class ResendAudioCallback(private val entity: AudioEntity) :
    (String) -> ProtocolMessage.MsgAudio.Builder {
    override fun invoke(url: String): ProtocolMessage.MsgAudio.Builder {
        return ProtocolMessage.MsgAudio.newBuilder(entity.audio)
            .setAudioUrl(url)
    }
}
