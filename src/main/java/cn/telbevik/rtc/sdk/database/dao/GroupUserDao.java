/*
 * Declares the Room queries for GroupUserEntity rows: a single-row lookup by id and a list of all
 * rows whose gId matches.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.GroupUserEntity;

import java.util.List;

@Dao
public interface GroupUserDao extends BaseDao<GroupUserEntity> {
  @Query("SELECT * FROM GroupUserEntity where id=:id")
   GroupUserEntity getGroupUser(String id);

  @Query("SELECT * FROM GroupUserEntity where gId = :gId")
   List<GroupUserEntity> getGroupUsers(String gId);

}
