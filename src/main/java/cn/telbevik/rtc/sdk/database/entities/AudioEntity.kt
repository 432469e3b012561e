/*
 * Room table row tracking an audio message's local file path and played flag.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

@Entity
data class AudioEntity(
    @PrimaryKey val msgUid: String,
    val path: String?,
    val played: Boolean
) {
    /**
     * Not persisted; reading before assignment throws.
     */
    @Ignore
    lateinit var audio: ProtocolMessage.MsgAudio
}
