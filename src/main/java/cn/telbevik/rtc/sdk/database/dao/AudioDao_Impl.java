/*
 * Implements AudioDao on a RoomDatabase by mapping AudioEntity to the columns msgUid, path and
 * played. The constructor builds three adapters: one for insert, one for delete and one for
 * update. Each adapter pairs a fixed SQL string with a bind method that copies entity fields into
 * numbered placeholders. Every write method runs one adapter over all the given entities inside a
 * single transaction. getAudio works the other way: it binds the key into a pooled query, reads
 * the first row through a cursor and builds an AudioEntity from it.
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

import cn.telbevik.rtc.sdk.database.entities.AudioEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioDao_Impl implements AudioDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

  private final EntityDeletionOrUpdateAdapter<AudioEntity> __deletionAdapterOfAudioEntity;

  private final EntityDeletionOrUpdateAdapter<AudioEntity> __updateAdapterOfAudioEntity;

  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        // If a row with the same key already exists it is replaced instead of the insert failing,
        // so inserting the same msgUid twice leaves one row holding the second entity's values.
        return "INSERT OR REPLACE INTO `AudioEntity` (`msgUid`,`path`,`played`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        // Placeholder numbers follow the column order in the INSERT text, so changing one without
        // the other misbinds values, and null strings must go through bindNull.
        if (value.getMsgUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgUid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        final int _tmp;
        // SQLite has no boolean type, so played is stored as 1 for true and 0 for false.
        _tmp = value.getPlayed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on msgUid alone. A null msgUid binds NULL, and because NULL = NULL is
        // not true in SQL, such an entity deletes nothing.
        return "DELETE FROM `AudioEntity` WHERE `msgUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        if (value.getMsgUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgUid());
        }
      }
    };
    this.__updateAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful and
        // rolls back the whole batch. An entity with no matching row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `AudioEntity` SET `msgUid` = ?,`path` = ?,`played` = ? WHERE `msgUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        if (value.getMsgUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgUid());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        final int _tmp;
        _tmp = value.getPlayed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Placeholder 4 feeds the WHERE clause with the same msgUid as placeholder 1, so an update
        // rewrites the key to itself. For example, msgUid "a" gives SET msgUid='a' ... WHERE
        // msgUid='a'. Changing a key therefore takes a delete followed by an insert.
        if (value.getMsgUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgUid());
        }
      }
    };
  }

  @Override
  public AudioEntity getAudio(String msgUid) {
    final String _sql = "SELECT * FROM AudioEntity where msgUid=?";
    // acquire takes a pooled query sized for one argument, and it must be handed back with
    // release, which happens in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // msgUid=NULL never matches a row, so getAudio(null) returns null.
    if (msgUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgUid);
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks that column, so a schema mismatch fails here before
      // any row is read.
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgUid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final AudioEntity _result;
      // Only the first row is used. When nothing matches, moveToFirst returns false and the method
      // returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayed);
        final boolean _tmpPlayed;
        // Any nonzero stored value reads as true: 1 or 2 give true, and 0 gives false.
        _tmpPlayed = _tmp != 0;
        _result = new AudioEntity(_tmpMsgUid,_tmpPath,_tmpPlayed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(AudioEntity... entity) {
    // Guards against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Work between beginTransaction and endTransaction commits only if setTransactionSuccessful
    // was reached. If the second of three entities fails, none of the three is deleted.
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudioEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(AudioEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per element, in order. An empty array writes no rows but
      // still opens and commits a transaction.
      __insertionAdapterOfAudioEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AudioEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element in order under the same all-or-nothing transaction as delete.
      __updateAdapterOfAudioEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends AudioEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs delete, applied to each list element in order.
      __deletionAdapterOfAudioEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends AudioEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs insert: each list element is inserted or replaced inside one
      // transaction.
      __insertionAdapterOfAudioEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<? extends AudioEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs update: a failure on any element rolls back the whole list.
      __updateAdapterOfAudioEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
