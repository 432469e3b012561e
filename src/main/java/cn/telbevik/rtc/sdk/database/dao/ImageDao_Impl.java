/*
 * Stores and looks up ImageEntity rows over the RoomDatabase given to the constructor, with
 * deletes and updates matching rows by msgUid. The constructor builds three statement adapters
 * once. Each write method then opens a transaction, hands every given entity to one adapter, and
 * commits only if all statements succeed. getImage runs a one-argument SELECT and turns at most
 * the first row into an ImageEntity. Every call blocks the caller and may not run inside a
 * suspending transaction.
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

import cn.telbevik.rtc.sdk.database.entities.ImageEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageEntity> __insertionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter<ImageEntity> __deletionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter<ImageEntity> __updateAdapterOfImageEntity;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that hits a uniqueness conflict deletes the old row and
        // writes this one instead of failing, so re-inserting a conflicting entity overwrites it.
        return "INSERT OR REPLACE INTO `ImageEntity` (`msgUid`,`path`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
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
      }
    };
    this.__deletionAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // A null msgUid binds NULL, and msgUid = NULL is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `ImageEntity` WHERE `msgUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        if (value.getMsgUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgUid());
        }
      }
    };
    this.__updateAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // The new msgUid (slot 1) and the WHERE key (slot 3) both come from getMsgUid, so update
        // can never change a row's key. OR ABORT makes a constraint violation throw, which skips
        // setTransactionSuccessful in update and rolls back the whole batch.
        return "UPDATE OR ABORT `ImageEntity` SET `msgUid` = ?,`path` = ? WHERE `msgUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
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
        if (value.getMsgUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgUid());
        }
      }
    };
  }

  @Override
  public ImageEntity getImage(String msgUid) {
    final String _sql = "SELECT * FROM ImageEntity where msgUid=?";
    // The statement comes from a shared pool and must be released, which the finally block does
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so getImage(null) returns null.
    if (msgUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name and throw if absent, so the table's column order does not
      // matter.
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgUid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final ImageEntity _result;
      // Only the first row is read, and no row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result = new ImageEntity(_tmpMsgUid,_tmpPath);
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
  public void delete(ImageEntity... entity) {
    __db.assertNotSuspendingTransaction();
    // All entities share one transaction: if any statement throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the earlier deletes too. An empty array commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ImageEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ImageEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImageEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Behaves the same as the vararg overload, for callers holding a List.
  @Override
  public void delete(List<? extends ImageEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends ImageEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<? extends ImageEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImageEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
