/*
 * getUser looks a user up by username; its implementation maps only the first matching row and
 * returns null when none match.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import cn.telbevik.rtc.sdk.database.entities.UserEntity;

/**
 * Room DAO for UserEntity rows. Write methods come from BaseDao.
 */
@Dao
public interface UserDao extends BaseDao<UserEntity> {
    @Query("SELECT * FROM UserEntity where username=:username")
    UserEntity getUser(String username);
}
