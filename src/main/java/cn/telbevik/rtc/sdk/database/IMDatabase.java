/*
 * Room database for the IM store: it registers seven entity tables, applies DBConverter to columns
 * of non-primitive types and exposes one DAO per data area. Room generates the concrete subclass
 * and the DAO implementations at build time, so this class only declares the abstract accessors.
 */
package cn.telbevik.rtc.sdk.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import cn.telbevik.rtc.sdk.database.dao.AudioDao;
import cn.telbevik.rtc.sdk.database.dao.ConversationDao;
import cn.telbevik.rtc.sdk.database.dao.GroupDao;
import cn.telbevik.rtc.sdk.database.dao.GroupUserDao;
import cn.telbevik.rtc.sdk.database.dao.ImageDao;
import cn.telbevik.rtc.sdk.database.dao.MessageDao;
import cn.telbevik.rtc.sdk.database.dao.UserDao;
import cn.telbevik.rtc.sdk.database.entities.AudioEntity;
import cn.telbevik.rtc.sdk.database.entities.ConversationEntity;
import cn.telbevik.rtc.sdk.database.entities.GroupEntity;
import cn.telbevik.rtc.sdk.database.entities.GroupUserEntity;
import cn.telbevik.rtc.sdk.database.entities.ImageEntity;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;
import cn.telbevik.rtc.sdk.database.entities.UserEntity;

/**
 * The version must be raised whenever a listed entity's schema changes, and Room then requires a
 * migration or a destructive fallback; exportSchema writes each version's schema to JSON so
 * migrations can be checked.
 */
@Database(
        entities = {MessageEntity.class, UserEntity.class, ConversationEntity.class, GroupEntity.class, GroupUserEntity.class, AudioEntity.class, ImageEntity.class},
        version = 3,
        exportSchema = true
)
@TypeConverters({DBConverter.class})
public abstract class IMDatabase extends RoomDatabase {

    public abstract MessageDao messageDao();

    public abstract UserDao userDao();

    public abstract ConversationDao conversationDao();

    public abstract ImageDao imageDao();

    public abstract AudioDao audioDao();

    public abstract GroupDao groupDao();

    public abstract GroupUserDao groupUserDao();
}
