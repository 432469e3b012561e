/*
 * Sets the uploaded URL on the builder it was given and returns that same builder rather than a
 * copy.
 */
package cn.telbevik.rtc.sdk.net.router

import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgAudio

internal class SendAudioCallback(private val audioBuilder: MsgAudio.Builder) :
    (String) -> MsgAudio.Builder {
    override fun invoke(it: String): MsgAudio.Builder {
        audioBuilder.setAudioUrl(it)
        return audioBuilder
    }
}
