/*
 * Declares the Room lookup of one AudioEntity row by its msgUid.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.AudioEntity;

@Dao
public interface AudioDao extends BaseDao<AudioEntity>{

    @Query("SELECT * FROM AudioEntity where msgUid=:msgUid")
    AudioEntity getAudio(String msgUid);
}
