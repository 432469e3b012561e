/*
 * Room access to stored messages, scoped by gId and ordered by createdTime. The paging queries
 * default to 16 rows. The "FirstServer" variants return only the nearest message whose sendStatus
 * matches, which is Success by default. The update queries set sendStatus either for one msgId or
 * for every row in a given status.
 */
package cn.telbevik.rtc.sdk.database.dao

import androidx.room.Dao
import androidx.room.Query
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus

/**
 * createdTime comparisons are strict, so the anchor itself never comes back. With an anchor at
 * 1000, getMessageDesc yields up to 16 rows below 1000, newest first, and getMessageAsc yields
 * rows above 1000, oldest first.
 */
@Dao
internal interface MessageDao : BaseDao<MessageEntity> {

    /**
     * 查询指定消息后面的消息
     */
    @Query("SELECT * FROM MessageEntity WHERE gId = :gId and createdTime < :createdTime ORDER BY createdTime desc limit :limit")
    fun getMessageDesc(gId: String, createdTime: Long, limit: Int = 16): List<MessageEntity>

    /**
     * 查询指定消息前面的消息
     */
    @Query("SELECT * FROM MessageEntity WHERE gId = :gId and createdTime > :createdTime ORDER BY createdTime asc limit :limit")
    fun getMessageAsc(gId: String, createdTime: Long, limit: Int = 16): List<MessageEntity>


    /**
     * 查询指定消息后面的消息
     */
    @Query("SELECT * FROM MessageEntity WHERE gId = :gId and sendStatus = :sendStatus and createdTime < :createdTime ORDER BY createdTime desc limit 1")
    fun getFirstServerMessageDesc(
        gId: String, createdTime: Long,
        sendStatus: MsgSendStatus = MsgSendStatus.Success
    ):
            MessageEntity?


    /**
     * 查询指定消息前面的消息
     */
    @Query("SELECT * FROM MessageEntity WHERE gId = :gId and sendStatus = :sendStatus and createdTime > :createdTime ORDER BY createdTime asc limit 1")
    fun getFirstServerMessageAsc(
        gId: String, createdTime: Long,
        sendStatus: MsgSendStatus = MsgSendStatus.Success
    ): MessageEntity?


    /**
     * 查询最新的几条消息
     */
    @Query("SELECT * FROM MessageEntity WHERE gId = :gId ORDER BY createdTime desc limit :limit")
    fun getLatestMessage(gId: String, limit: Int = 16): List<MessageEntity>

    /**
     * 查询指定的消息
     */
    @Query("SELECT * FROM MessageEntity where msgId=:msgId")
    fun getMessage(msgId: Long): MessageEntity?


    /**
     * 更新消息状态
     */
    @Query("UPDATE OR IGNORE MessageEntity set sendStatus = :sendStatus  where msgId = :msgId")
    fun updateMessageSyncStatus(msgId: String, sendStatus: Byte)


    /**
     * With its defaults, this turns every Sending message in every group into Failure. OR IGNORE
     * skips any row whose update would break a constraint.
     */
    @Query("UPDATE OR IGNORE MessageEntity set sendStatus = :sendStatus  where sendStatus = :preSendStatus")
    fun updateSyncingMessageFail(
        sendStatus: MsgSendStatus = MsgSendStatus.Failure,
        preSendStatus: MsgSendStatus = MsgSendStatus.Sending
    )

}
