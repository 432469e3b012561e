/*
 * Persists GroupUserEntity rows in the GroupUserEntity table through one shared RoomDatabase,
 * implementing GroupUserDao. The constructor prepares three reusable adapters: insert-or-replace
 * over nine columns, delete by id, and update by id, each binding entity getters to numbered
 * placeholders. Each write method runs one adapter over the whole batch inside a single
 * transaction and commits only if every statement succeeds. The two reads bind their argument to a
 * pooled query, map cursor rows to new GroupUserEntity objects, and always close the cursor and
 * release the query. Single lookups, updates and deletes match on id, while listing matches on
 * gId.
 */
package cn.telbevik.rtc.sdk.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.telbevik.rtc.sdk.database.entities.GroupUserEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GroupUserDao_Impl implements GroupUserDao {
  /**
   * Handle shared by the adapters and queries; it opens and ends every transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Room compiles this INSERT once and rebinds the reused statement for each entity in a batch.
   */
  private final EntityInsertionAdapter<GroupUserEntity> __insertionAdapterOfGroupUserEntity;

  /**
   * Only id is bound for a delete, so the entity's other fields do not affect which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<GroupUserEntity> __deletionAdapterOfGroupUserEntity;

  /**
   * Rewrites all nine columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<GroupUserEntity> __updateAdapterOfGroupUserEntity;

  public GroupUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE turns a key collision into a replacement. For example, insert(u1, u2) with equal
    // ids leaves only u2's values in the table.
    this.__insertionAdapterOfGroupUserEntity = new EntityInsertionAdapter<GroupUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GroupUserEntity` (`id`,`gId`,`username`,`identity`,`name`,`userAvatarUrl`,`userSex`,`nickName`,`mute`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupUserEntity value) {
        // bindString rejects null, so each text field is checked first and stored as SQL NULL when
        // absent.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getIdentity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdentity());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getUserAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserAvatarUrl());
        }
        // userSex and mute are bound with no null check, so this adapter never stores NULL in
        // them.
        stmt.bindLong(7, value.getUserSex());
        if (value.getNickName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNickName());
        }
        stmt.bindLong(9, value.getMute());
      }
    };
    this.__deletionAdapterOfGroupUserEntity = new EntityDeletionOrUpdateAdapter<GroupUserEntity>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL never matches, so such an entity deletes nothing.
        return "DELETE FROM `GroupUserEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupUserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfGroupUserEntity = new EntityDeletionOrUpdateAdapter<GroupUserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which leaves the surrounding transaction
        // unmarked and rolls back the whole batch.
        return "UPDATE OR ABORT `GroupUserEntity` SET `id` = ?,`gId` = ?,`username` = ?,`identity` = ?,`name` = ?,`userAvatarUrl` = ?,`userSex` = ?,`nickName` = ?,`mute` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupUserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getIdentity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdentity());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getUserAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserAvatarUrl());
        }
        stmt.bindLong(7, value.getUserSex());
        if (value.getNickName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNickName());
        }
        stmt.bindLong(9, value.getMute());
        // Because the WHERE key comes from the same getter as the SET value, the id itself never
        // changes. An entity with an unknown or null id updates zero rows without error.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  /**
   * Returns the first row whose id matches, or null when none does; later matches are ignored. A
   * null argument binds NULL, so it always yields null.
   */
  @Override
  public GroupUserEntity getGroupUser(String id) {
    final String _sql = "SELECT * FROM GroupUserEntity where id=?";
    // The pooled query has one argument slot, and the finally block must release it exactly once
    // after the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Refuses to run within a suspending Room transaction. Room also rejects the query below on
    // the main thread unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place (false, so no in-memory copy) with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name, and a column missing from the result throws
      // instead of returning misread data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatarUrl");
      final int _cursorIndexOfUserSex = CursorUtil.getColumnIndexOrThrow(_cursor, "userSex");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final GroupUserEntity _result;
      // An empty result leaves moveToFirst false and returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpIdentity;
        _tmpIdentity = _cursor.getString(_cursorIndexOfIdentity);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUserAvatarUrl;
        _tmpUserAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
        final int _tmpUserSex;
        // A NULL userSex or mute cell reads as 0 through Android's SQLite cursor.
        _tmpUserSex = _cursor.getInt(_cursorIndexOfUserSex);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final int _tmpMute;
        _tmpMute = _cursor.getInt(_cursorIndexOfMute);
        // The nine constructor arguments are positional, so their order must match the entity's
        // constructor.
        _result = new GroupUserEntity(_tmpId,_tmpGId,_tmpUsername,_tmpIdentity,_tmpName,_tmpUserAvatarUrl,_tmpUserSex,_tmpNickName,_tmpMute);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row whose gId equals the argument, in the order SQLite returns them, since there
   * is no ORDER BY. With no match, or a null gId (gId = NULL is never true), the list is empty
   * rather than null.
   */
  @Override
  public List<GroupUserEntity> getGroupUsers(String gId) {
    final String _sql = "SELECT * FROM GroupUserEntity where gId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatarUrl");
      final int _cursorIndexOfUserSex = CursorUtil.getColumnIndexOrThrow(_cursor, "userSex");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      // Presized to the row count so that adding items never regrows the list.
      final List<GroupUserEntity> _result = new ArrayList<GroupUserEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the loop adds one entity per row; for example,
      // three matching rows give a list of three.
      while(_cursor.moveToNext()) {
        final GroupUserEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpIdentity;
        _tmpIdentity = _cursor.getString(_cursorIndexOfIdentity);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUserAvatarUrl;
        _tmpUserAvatarUrl = _cursor.getString(_cursorIndexOfUserAvatarUrl);
        final int _tmpUserSex;
        _tmpUserSex = _cursor.getInt(_cursorIndexOfUserSex);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final int _tmpMute;
        _tmpMute = _cursor.getInt(_cursorIndexOfMute);
        _item = new GroupUserEntity(_tmpId,_tmpGId,_tmpUsername,_tmpIdentity,_tmpName,_tmpUserAvatarUrl,_tmpUserSex,_tmpNickName,_tmpMute);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the batch in one transaction. If any statement throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every delete in the call.
   */
  @Override
  public void delete(GroupUserEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupUserEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the batch in one transaction, so a failure on a later entity also undoes the earlier
   * ones. An empty call commits with no changes.
   */
  @Override
  public void insert(GroupUserEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupUserEntity.insert(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the batch in one transaction; the affected-row count is discarded, so a batch that
   * matched no rows still commits silently.
   */
  @Override
  public void update(GroupUserEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupUserEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same all-or-nothing commit.
   */
  @Override
  public void delete(List<? extends GroupUserEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupUserEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert. Entities are written in the list's iteration order, so the last of any
   * two sharing an id is the one kept.
   */
  @Override
  public void insert(List<? extends GroupUserEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupUserEntity.insert(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update; any failed row rolls back all rows of the call.
   */
  @Override
  public void update(List<? extends GroupUserEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupUserEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
