/*
 * Declares Room reads of GroupEntity rows: all of them, or one matching gId.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.GroupEntity;

import java.util.List;

@Dao
public interface GroupDao extends BaseDao<GroupEntity>{

    @Query("SELECT * FROM GroupEntity")
    List<GroupEntity> getGroups();

    /**
     * Returns a single entity. When no row has this gId, the result is null.
     */
    @Query("SELECT * FROM GroupEntity where gId=:gId")
    GroupEntity getGroup(String gId);
}
