/*
 * Declares Room lookups of ConversationEntity rows: one by chatId, and all rows at once.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.ConversationEntity;

import java.util.List;

@Dao
public interface ConversationDao extends BaseDao<ConversationEntity>{

    /**
     * Returns a single entity. When no row matches, the result is null.
     */
    @Query("SELECT * FROM ConversationEntity where chatId=:chatId")
    ConversationEntity getConversation(String chatId);

    @Query("SELECT * FROM ConversationEntity")
    List<ConversationEntity> getConversations();
}
