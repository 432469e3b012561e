/*
 * Room row for one chat conversation whose latest message is kept as serialized protobuf bytes;
 * the ignored property below decodes them into a MessageEntity, marked as sent successfully, on
 * first read and caches it.
 */
package cn.telbevik.rtc.sdk.database.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import cn.telbevik.rtc.sdk.net.router.Message
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage

/**
 * 会话表
 */
@Entity
data class ConversationEntity(
    @PrimaryKey
    val chatId: String,//联系人id
    val type: Int,//会话分组，1单聊，2群聊
    val name: String,//聊天对象的名字
    val avatars: String,//头像
    val createTime: Long,//创建时间
    val msgOnoff: Int,//消息提示  1有提示 2无
    val lastMessage: ByteArray,//会话中的最新消息
    val unread: Int,//会话的未读消息数
    val updateTime: Long,// 最后一条消息时间
    val hide: Boolean,// 是否隐藏会话
) {

    @Ignore
    var lastMessageEntity: MessageEntity? = null
        get() {
            // Only a non-null result is cached; empty bytes yield null and are checked again on
            // each read.
            if (field == null) {
                field =
                    if (lastMessage.isEmpty()) null
                    else Message.transMessageEntity(
                        ProtocolMessage.GMessage.parseFrom(lastMessage),
                        MsgSendStatus.Success
                    )
            }
            return field
        }

}
