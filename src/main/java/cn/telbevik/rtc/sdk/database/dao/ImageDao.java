/*
 * Declares a Room query that loads the ImageEntity row whose msgUid matches, extending
 * BaseDao<ImageEntity>.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.ImageEntity;

@Dao
public interface ImageDao extends BaseDao<ImageEntity> {
    @Query("SELECT * FROM ImageEntity where msgUid=:msgUid")
    ImageEntity getImage(String msgUid);

}
