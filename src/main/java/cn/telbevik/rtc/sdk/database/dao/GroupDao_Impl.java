/*
 * Stores and loads GroupEntity rows in the GroupEntity table of a Room database, implementing
 * GroupDao with fixed SQL over one shared RoomDatabase handle. The constructor builds three
 * reusable statement adapters (insert-or-replace, delete by gId, update by gId), and each one's
 * bind method copies entity getters into numbered placeholders. Each write method runs one adapter
 * over the whole batch inside its own transaction, so the batch is applied completely or not at
 * all. The two read methods bind their argument to a pooled query, map each cursor row to a new
 * GroupEntity, and close the cursor and release the query in a finally block. Every query and
 * write method first checks that it is not inside a suspending Room transaction.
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

import cn.telbevik.rtc.sdk.database.entities.GroupEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * Database handle shared by the three adapters and both queries; it supplies the transactions
   * and runs the SELECTs.
   */
  private final RoomDatabase __db;

  /**
   * Room's insertion adapter compiles its INSERT once and reuses that statement across calls,
   * rebinding it for each entity.
   */
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  /**
   * Only gId is bound for a delete, so the passed entity's other fields have no effect on which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<GroupEntity> __deletionAdapterOfGroupEntity;

  /**
   * Rewrites all ten columns of the row whose gId equals the entity's gId.
   */
  private final EntityDeletionOrUpdateAdapter<GroupEntity> __updateAdapterOfGroupEntity;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a key collision replaces the existing row instead of failing. For
    // example, inserting two entities with the same gId in one call leaves the second one's values
    // stored.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GroupEntity` (`gId`,`gname`,`identity`,`guid`,`gavatar`,`total`,`limit`,`createTime`,`msgOnoff`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Null strings go through bindNull because bindString rejects null, so each of the five
        // text columns can end up as SQL NULL.
        if (value.getGId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGId());
        }
        if (value.getGname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGname());
        }
        if (value.getIdentity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentity());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGuid());
        }
        if (value.getGavatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGavatar());
        }
        // The numeric getters are bound without a null check, so this adapter never writes NULL
        // into these five columns.
        stmt.bindLong(6, value.getTotal());
        stmt.bindLong(7, value.getLimit());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getMsgOnoff());
        stmt.bindLong(10, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfGroupEntity = new EntityDeletionOrUpdateAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // A null gId binds NULL, and gId = NULL is never true in SQL, so such an entity deletes
        // nothing.
        return "DELETE FROM `GroupEntity` WHERE `gId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        if (value.getGId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGId());
        }
      }
    };
    this.__updateAdapterOfGroupEntity = new EntityDeletionOrUpdateAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. That skips setTransactionSuccessful in
        // update, so the whole batch rolls back.
        return "UPDATE OR ABORT `GroupEntity` SET `gId` = ?,`gname` = ?,`identity` = ?,`guid` = ?,`gavatar` = ?,`total` = ?,`limit` = ?,`createTime` = ?,`msgOnoff` = ?,`updateTime` = ? WHERE `gId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Uses the same placeholder order as the insert adapter for 1 to 10, then binds gId again
        // as the WHERE key at 11.
        if (value.getGId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGId());
        }
        if (value.getGname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGname());
        }
        if (value.getIdentity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentity());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGuid());
        }
        if (value.getGavatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGavatar());
        }
        stmt.bindLong(6, value.getTotal());
        stmt.bindLong(7, value.getLimit());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getMsgOnoff());
        stmt.bindLong(10, value.getUpdateTime());
        // Because the key is rebound from the same getter, an update never changes gId. An entity
        // whose gId has no row, or is null, updates zero rows without error.
        if (value.getGId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGId());
        }
      }
    };
  }

  /**
   * Returns the first row whose gId equals the argument, or null when none matches; any further
   * matching rows are ignored. Passing null binds NULL, and gId=NULL matches nothing, so the
   * result is then null.
   */
  @Override
  public GroupEntity getGroup(String gId) {
    final String _sql = "SELECT * FROM GroupEntity where gId=?";
    // Takes a query object from Room's shared pool with one argument slot; the finally block must
    // release it exactly once, after its last use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    // Throws when called from within a suspending Room transaction. The query below then runs on
    // the calling thread, which Room rejects on the main thread unless the database allows
    // main-thread queries.
    __db.assertNotSuspendingTransaction();
    // The false argument uses the cursor directly instead of copying it into memory; the null
    // argument means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfGname = CursorUtil.getColumnIndexOrThrow(_cursor, "gname");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfGavatar = CursorUtil.getColumnIndexOrThrow(_cursor, "gavatar");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "msgOnoff");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final GroupEntity _result;
      // moveToFirst returns false for an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final String _tmpGname;
        _tmpGname = _cursor.getString(_cursorIndexOfGname);
        final String _tmpIdentity;
        _tmpIdentity = _cursor.getString(_cursorIndexOfIdentity);
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpGavatar;
        _tmpGavatar = _cursor.getString(_cursorIndexOfGavatar);
        final int _tmpTotal;
        // On Android's SQLite cursor, getInt and getLong return 0 for a NULL cell, so a NULL
        // stored here reads back as 0.
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final int _tmpLimit;
        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpMsgOnoff;
        _tmpMsgOnoff = _cursor.getInt(_cursorIndexOfMsgOnoff);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Arguments are passed by position, so the constructor's parameter order must match this
        // sequence of locals.
        _result = new GroupEntity(_tmpGId,_tmpGname,_tmpIdentity,_tmpGuid,_tmpGavatar,_tmpTotal,_tmpLimit,_tmpCreateTime,_tmpMsgOnoff,_tmpUpdateTime);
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
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY. The list
   * is new on each call and is empty, not null, for an empty table.
   */
  @Override
  public List<GroupEntity> getGroups() {
    final String _sql = "SELECT * FROM GroupEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfGname = CursorUtil.getColumnIndexOrThrow(_cursor, "gname");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfGavatar = CursorUtil.getColumnIndexOrThrow(_cursor, "gavatar");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "msgOnoff");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // The list is presized from getCount so it does not regrow while filling.
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each moveToNext advances to the next row and
      // the loop visits every row once.
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final String _tmpGname;
        _tmpGname = _cursor.getString(_cursorIndexOfGname);
        final String _tmpIdentity;
        _tmpIdentity = _cursor.getString(_cursorIndexOfIdentity);
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        final String _tmpGavatar;
        _tmpGavatar = _cursor.getString(_cursorIndexOfGavatar);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final int _tmpLimit;
        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpMsgOnoff;
        _tmpMsgOnoff = _cursor.getInt(_cursorIndexOfMsgOnoff);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new GroupEntity(_tmpGId,_tmpGname,_tmpIdentity,_tmpGuid,_tmpGavatar,_tmpTotal,_tmpLimit,_tmpCreateTime,_tmpMsgOnoff,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes each entity's row inside one transaction. setTransactionSuccessful runs only if every
   * delete succeeds; otherwise endTransaction rolls all of them back. An entity with no matching
   * gId is skipped silently, and no count is returned.
   */
  @Override
  public void delete(GroupEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction. For example, insert(a, b, c) where c's statement
   * throws leaves neither a nor b stored. An empty call commits an empty transaction.
   */
  @Override
  public void insert(GroupEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the whole batch in one transaction; the affected-row total from handleMultiple is
   * discarded, so callers cannot tell whether any row matched.
   */
  @Override
  public void update(GroupEntity... partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same all-or-nothing transaction.
   */
  @Override
  public void delete(List<? extends GroupEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert. Entities are written in the list's iteration order, which decides which
   * one wins when two share a gId.
   */
  @Override
  public void insert(List<? extends GroupEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, committed only if every row's update succeeds.
   */
  @Override
  public void update(List<? extends GroupEntity> partrtent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupEntity.handleMultiple(partrtent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
