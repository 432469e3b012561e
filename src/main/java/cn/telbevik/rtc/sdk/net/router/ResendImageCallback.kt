/*
 * Builds the picture payload for a resend by copying the entity's stored MsgPic into a new builder
 * and setting its original URL to the uploaded one.
 */
package cn.telbevik.rtc.sdk.net.router

import cn.telbevik.rtc.sdk.database.entities.ImageEntity
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

internal class ResendImageCallback(private val entity: ImageEntity) :
    (String) -> ProtocolMessage.MsgPic.Builder {
    override fun invoke(url: String): ProtocolMessage.MsgPic.Builder {
        return ProtocolMessage.MsgPic.newBuilder(entity.image)
            .setOrigUrl(url)
    }

}
