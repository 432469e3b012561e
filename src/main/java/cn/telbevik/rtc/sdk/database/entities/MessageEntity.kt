/*
 * Stores a chat message as a Room row that keeps its raw protobuf body and decodes that body on
 * demand into a typed content object. Call loadParsedContent before getParsedContent. For pictures
 * and audio, loading also creates a companion row in the image or audio table when none exists.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.typedLog
import cn.telbevik.rtc.sdk.utils.xLogE
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

@Entity
data class MessageEntity(
    val msgId: Long,
    @PrimaryKey val uuid: String,
    val createdTime: Long,
    val updatedTime: Long,
    val type: Int,
    val m_Type: Int,
    val mFormat: Int,
    val senderId: String,
    val receiverId: String,
    val gId: String,
    val unreadCount: Int,
    val body: ByteArray,
    val msgStatus: Int,
    val receiverIds: List<String>?,
    val ext: String,
    val senderName: String,
    val readFlag: Int,
    val recallFlag: Int,
    val visibleList: String,
    val sendStatus: MsgSendStatus = MsgSendStatus.Sending,
){

    /**
     * This is not a column, so it stays null after Room loads a row until loadParsedContent fills
     * it, and only this class can set it.
     */
    @Ignore
    @get:JvmName("parsedContent")
    var parsedContent: Any? = null
        private set

    /**
     * Returns null before anything is decoded. The cast to T is unchecked, so the real type is
     * only checked where the caller uses the value.
     */
    fun <T> getParsedContent(): T? {
        return try {
            parsedContent as T
        } catch (e: Exception) {
            xLogE(e)
            null
        }
    }

    fun loadParsedContent() {
        // mFormat selects how the protobuf body is decoded
        val content = when (mFormat) {
            0 -> {
                ProtocolMessage.MsgText.parseFrom(body).content
            }
            2 -> {
                // For mFormat 2, an image row missing for this uuid is inserted with a null path,
                // then the parsed MsgPic is attached to it.
                val picInfo = Message.imageDao().getImage(uuid) ?: ImageEntity(uuid, null).apply {
                    Message.imageDao().insert(this)
                }
                picInfo.image = ProtocolMessage.MsgPic.parseFrom(body)
                picInfo
            }
            4 -> {
                val audioInfo = Message.audioDao().getAudio(uuid) ?: AudioEntity(uuid, null, false).apply {
                    Message.audioDao().insert(this)
                }
                audioInfo.audio = ProtocolMessage.MsgAudio.parseFrom(body)
                audioInfo
            }
            // Business content is JSON inside the protobuf. Malformed JSON is logged with the
            // whole message and yields null.
            7 -> {
                val businessInfo = ProtocolMessage.MsgBusiness.parseFrom(body)
                val jsonString = businessInfo.content
                try {
                    Message.gson.fromJson(jsonString, BusinessEntity::class.java)
                } catch (e: Exception) {
                    xLogE(e)
                    typedLog(LogType.SocketLog, "business error \n$this\n$jsonString")
                    null
                }
            }
            8 -> {
                ProtocolMessage.ImSysNotice.parseFrom(body)
            }
            else -> {
                null
            }
        }
        typedLog(LogType.MessageContent, "msgId:$msgId \nuuid:$uuid \nmFormat:$mFormat \ncontent:$content")
        // A null result keeps any earlier value, so an unknown format such as 5 leaves
        // parsedContent unchanged.
        if (content != null) {
            parsedContent = content
        }
    }
}
