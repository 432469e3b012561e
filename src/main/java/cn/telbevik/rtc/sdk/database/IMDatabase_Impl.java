/*
 * Room database for the IM SDK's local store. The open helper creates and drops seven tables for
 * messages, users, conversations, groups, group members, audio and images, and an invalidation
 * tracker watches the same seven tables. Each DAO getter builds its DAO on first call and keeps it
 * for this database object. clearAllTables empties every table in one transaction, then
 * checkpoints and compacts the file. createOpenHelper wires the schema callbacks into the helper
 * factory that the configuration supplies.
 */
package cn.telbevik.rtc.sdk.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.telbevik.rtc.sdk.database.dao.AudioDao;
import cn.telbevik.rtc.sdk.database.dao.AudioDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.ConversationDao;
import cn.telbevik.rtc.sdk.database.dao.ConversationDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.GroupDao;
import cn.telbevik.rtc.sdk.database.dao.GroupDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.GroupUserDao;
import cn.telbevik.rtc.sdk.database.dao.GroupUserDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.ImageDao;
import cn.telbevik.rtc.sdk.database.dao.ImageDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.MessageDao;
import cn.telbevik.rtc.sdk.database.dao.MessageDao_Impl;
import cn.telbevik.rtc.sdk.database.dao.UserDao;
import cn.telbevik.rtc.sdk.database.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // Each DAO field is volatile so the unlocked read in its getter sees a fully built DAO published
  // by another thread; each is null until its getter's first call.
  private volatile MessageDao _messageDao;

  private volatile UserDao _userDao;

  private volatile ConversationDao _conversationDao;

  private volatile ImageDao _imageDao;

  private volatile AudioDao _audioDao;

  private volatile GroupDao _groupDao;

  private volatile GroupUserDao _groupUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate reports schema version 3; the two strings after it are the hashes that
    // RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Messages are keyed by uuid, not msgId, so two rows may share a msgId but never a uuid;
        // receiverIds is the only nullable column, and body is stored as raw bytes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`msgId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `m_Type` INTEGER NOT NULL, `mFormat` INTEGER NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `gId` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `body` BLOB NOT NULL, `msgStatus` INTEGER NOT NULL, `receiverIds` TEXT, `ext` TEXT NOT NULL, `senderName` TEXT NOT NULL, `readFlag` INTEGER NOT NULL, `recallFlag` INTEGER NOT NULL, `visibleList` TEXT NOT NULL, `sendStatus` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`username` TEXT NOT NULL, `name` TEXT NOT NULL, `userAvatarUrl` TEXT NOT NULL, `userSex` INTEGER NOT NULL, PRIMARY KEY(`username`))");
        // lastMessage is a BLOB, so each conversation keeps its last message as bytes next to its
        // unread count and hide flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationEntity` (`chatId` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatars` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `msgOnoff` INTEGER NOT NULL, `lastMessage` BLOB NOT NULL, `unread` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `hide` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupEntity` (`gId` TEXT NOT NULL, `gname` TEXT NOT NULL, `identity` TEXT NOT NULL, `guid` TEXT NOT NULL, `gavatar` TEXT NOT NULL, `total` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `msgOnoff` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`gId`))");
        // Members are keyed by the id column alone; gId and username are plain columns with no
        // unique constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupUserEntity` (`id` TEXT NOT NULL, `gId` TEXT NOT NULL, `username` TEXT NOT NULL, `identity` TEXT NOT NULL, `name` TEXT NOT NULL, `userAvatarUrl` TEXT NOT NULL, `userSex` INTEGER NOT NULL, `nickName` TEXT NOT NULL, `mute` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Audio and image rows are keyed by msgUid, so there is at most one of each per message;
        // path may be null, and audio also keeps a played flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioEntity` (`msgUid` TEXT NOT NULL, `path` TEXT, `played` INTEGER NOT NULL, PRIMARY KEY(`msgUid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ImageEntity` (`msgUid` TEXT NOT NULL, `path` TEXT, PRIMARY KEY(`msgUid`))");
        // room_master_table holds one row with the identity hash that is compared when the file is
        // opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f1c2e4b5d6978812ab34cd56ef7890')");
      }

      // Removes all seven tables, then tells every registered callback about the destructive
      // migration; mCallbacks is read into a local and may be null when no callbacks were added.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ConversationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GroupEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GroupUserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AudioEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ImageEntity`");
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Passes a newly created database to every registered callback.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Stores the open database and starts the invalidation tracker before the callbacks run, so
      // a callback's onOpen already finds both in place.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Clears full-text sync triggers before a migration; none of the seven tables here is a
      // full-text table.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3f1c2e4b5d6978812ab34cd56ef7890", "5b7e0d2c9a8f41e3b6c7d8e9f0a1b2c3");
    // The file is named config.name, and the factory in the configuration decides how it is
    // opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Watches the seven tables for changes; there are no shadow tables or views, so both maps stay
  // empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MessageEntity","UserEntity","ConversationEntity","GroupEntity","GroupUserEntity","AudioEntity","ImageEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting every row and vacuuming touch the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction, so an exception part way through marks nothing successful
    // and every table keeps its rows.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `ConversationEntity`");
      _db.execSQL("DELETE FROM `GroupEntity`");
      _db.execSQL("DELETE FROM `GroupUserEntity`");
      _db.execSQL("DELETE FROM `AudioEntity`");
      _db.execSQL("DELETE FROM `ImageEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Whether or not the deletes succeeded, a full WAL checkpoint writes the log back into the
      // main file; VACUUM then shrinks the file, but only outside a transaction, because SQLite
      // refuses VACUUM inside one, as when the caller holds an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ImageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AudioDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GroupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GroupUserDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared; both methods return fresh empty
    // collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MessageDao messageDao() {
    // Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
    // lock on this database makes two racing first calls build only one MessageDao_Impl; the other
    // six getters follow the same pattern.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public AudioDao audioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public GroupUserDao groupUserDao() {
    if (_groupUserDao != null) {
      return _groupUserDao;
    } else {
      synchronized(this) {
        if(_groupUserDao == null) {
          _groupUserDao = new GroupUserDao_Impl(this);
        }
        return _groupUserDao;
      }
    }
  }
}
