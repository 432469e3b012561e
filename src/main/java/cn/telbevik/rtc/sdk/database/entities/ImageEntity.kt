/*
 * Room row keyed by message uid with an optional file path; the decoded picture is attached at
 * runtime, never stored.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

@Entity
data class ImageEntity(
    @PrimaryKey val msgUid: String,
    val path: String?
) {
    @Ignore
    lateinit var image: ProtocolMessage.MsgPic
}
