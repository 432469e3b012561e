/*
 * Compresses an image, records it as an outgoing message in group gid and hands the compressed
 * file to Message for upload and sending. Width and height go on the MsgPic builder first. The
 * image row, keyed by the message uuid, and the message row are stored before the upload, whose
 * callback sets origUrl on the same builder. Calls made on the main thread move into a GlobalScope
 * coroutine, and calls on other threads run inline.
 */
package cn.telbevik.rtc.sdk.net.router

import android.os.Looper
import cn.telbevik.rtc.sdk.database.entities.ImageEntity
import cn.telbevik.rtc.sdk.utils.ImageUtils
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class SendImageMessageTask(private val path: String, private val gid: String): () -> Unit {
    override fun invoke() {
        sendImage()
    }

    private fun sendImage() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Every later step reads c_image, so the stored path, the dimensions and the uploaded
            // file all describe the compressed image, not the one at path.
            val c_image: File = ImageUtils.compressImage(File(path))
            val builder: ProtocolMessage.MsgPic.Builder = ProtocolMessage.MsgPic.newBuilder()
            val dimension = ImageUtils.getImageDimension(c_image.absolutePath)
            builder.w = dimension.width
            builder.h = dimension.height

            val msg = Message.createMessageEntity(
                gid, 2, builder)
            Message.imageDao().insert(ImageEntity(msg.uuid, c_image.absolutePath))
            Message.messageDao().insert(msg)
            Message.uploadAndSendFileMessage(
                c_image,
                msg,
                { url ->
                    builder.origUrl = url
                    builder
                })
        } else {
            GlobalScope.launch {
                val c_image: File = ImageUtils.compressImage(File(path))
                val builder: ProtocolMessage.MsgPic.Builder = ProtocolMessage.MsgPic.newBuilder()
                val dimension = ImageUtils.getImageDimension(c_image.absolutePath)
                builder.w = dimension.width
                builder.h = dimension.height

                val msg = Message.createMessageEntity(
                    gid, 2, builder)
                Message.imageDao().insert(ImageEntity(msg.uuid, c_image.absolutePath))
                Message.messageDao().insert(msg)
                Message.uploadAndSendFileMessage(
                    c_image,
                    msg,
                    { url ->
                        builder.origUrl = url
                        builder
                    })
            }
        }
    }
}
