/*
 * Implements ConversationDao on a RoomDatabase, mapping ConversationEntity to ten columns keyed by
 * chatId. The constructor creates insert, delete and update adapters whose bind methods fill SQL
 * placeholders by position from the entity's getters. Reads go the other way: the code resolves
 * column indices once, then turns each cursor row into a ConversationEntity through its
 * ten-argument constructor, in the same column order. Every write method wraps one adapter in a
 * single transaction, so a batch is applied in full or not at all. Booleans are stored as 0 or 1
 * and lastMessage as a byte blob.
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

import cn.telbevik.rtc.sdk.database.entities.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationEntity> __insertionAdapterOfConversationEntity;

  private final EntityDeletionOrUpdateAdapter<ConversationEntity> __deletionAdapterOfConversationEntity;

  private final EntityDeletionOrUpdateAdapter<ConversationEntity> __updateAdapterOfConversationEntity;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationEntity = new EntityInsertionAdapter<ConversationEntity>(__db) {
      @Override
      public String createQuery() {
        // There are ten placeholders in this column order, and bind fills them by position, so a
        // column added here needs a matching bind at the same index. An existing row with the same
        // key is replaced.
        return "INSERT OR REPLACE INTO `ConversationEntity` (`chatId`,`type`,`name`,`avatars`,`createTime`,`msgOnoff`,`lastMessage`,`unread`,`updateTime`,`hide`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        // String and blob fields are checked for null and bound as NULL, because the typed bind
        // calls take only a value.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        // type, createTime, msgOnoff, unread and updateTime are bound as longs with no null check.
        // On reading, type, msgOnoff and unread come back through getInt, and createTime and
        // updateTime through getLong.
        stmt.bindLong(2, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatars() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatars());
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getMsgOnoff());
        if (value.getLastMessage() == null) {
          stmt.bindNull(7);
        } else {
          // lastMessage is kept as raw bytes in a BLOB column and read back with getBlob.
          stmt.bindBlob(7, value.getLastMessage());
        }
        stmt.bindLong(8, value.getUnread());
        stmt.bindLong(9, value.getUpdateTime());
        final int _tmp;
        // hide is stored as 1 for true and 0 for false.
        _tmp = value.getHide() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfConversationEntity = new EntityDeletionOrUpdateAdapter<ConversationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only chatId identifies the row, and the entity's other fields are ignored. A null chatId
        // matches nothing, because NULL = NULL is not true in SQL.
        return "DELETE FROM `ConversationEntity` WHERE `chatId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
      }
    };
    this.__updateAdapterOfConversationEntity = new EntityDeletionOrUpdateAdapter<ConversationEntity>(__db) {
      @Override
      public String createQuery() {
        // All ten columns are overwritten, including ones the caller did not change. Updating from
        // an entity read earlier therefore replaces any unread count or updateTime written in
        // between. OR ABORT turns a constraint violation into an exception that rolls back the
        // batch.
        return "UPDATE OR ABORT `ConversationEntity` SET `chatId` = ?,`type` = ?,`name` = ?,`avatars` = ?,`createTime` = ?,`msgOnoff` = ?,`lastMessage` = ?,`unread` = ?,`updateTime` = ?,`hide` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        stmt.bindLong(2, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatars() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatars());
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getMsgOnoff());
        if (value.getLastMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getLastMessage());
        }
        stmt.bindLong(8, value.getUnread());
        stmt.bindLong(9, value.getUpdateTime());
        final int _tmp;
        _tmp = value.getHide() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // Placeholder 11 feeds the WHERE clause with the same chatId as placeholder 1, so an
        // update cannot change the key. Moving a conversation to a new chatId takes a delete
        // followed by an insert.
        if (value.getChatId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChatId());
        }
      }
    };
  }

  @Override
  public ConversationEntity getConversation(String chatId) {
    final String _sql = "SELECT * FROM ConversationEntity where chatId=?";
    // This pooled query holds one argument and is given back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes chatId=NULL match no row, so getConversation(null) returns null.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor without copying it, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name before reading and throw if a column is missing, so the
      // result does not depend on the table's physical column order.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "avatars");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "msgOnoff");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final ConversationEntity _result;
      // Only the first matching row is read. With no match, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAvatars;
        _tmpAvatars = _cursor.getString(_cursorIndexOfAvatars);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpMsgOnoff;
        _tmpMsgOnoff = _cursor.getInt(_cursorIndexOfMsgOnoff);
        final byte[] _tmpLastMessage;
        _tmpLastMessage = _cursor.getBlob(_cursorIndexOfLastMessage);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final boolean _tmpHide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHide);
        // A stored 0 gives false, and any nonzero value such as 1 gives true.
        _tmpHide = _tmp != 0;
        // The arguments must follow the constructor's parameter order. Swapping two ints such as
        // unread and msgOnoff would compile but put each value in the wrong field.
        _result = new ConversationEntity(_tmpChatId,_tmpType,_tmpName,_tmpAvatars,_tmpCreateTime,_tmpMsgOnoff,_tmpLastMessage,_tmpUnread,_tmpUpdateTime,_tmpHide);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both success and failure, so the cursor is closed and the pooled query released
      // even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConversationEntity> getConversations() {
    final String _sql = "SELECT * FROM ConversationEntity";
    // Zero arguments are reserved because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "avatars");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgOnoff = CursorUtil.getColumnIndexOrThrow(_cursor, "msgOnoff");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      // The list is sized from the row count to avoid regrowth. An empty table yields an empty
      // list, never null.
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. There is no
      // ORDER BY, so the order is whatever SQLite returns.
      while(_cursor.moveToNext()) {
        final ConversationEntity _item;
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAvatars;
        _tmpAvatars = _cursor.getString(_cursorIndexOfAvatars);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpMsgOnoff;
        _tmpMsgOnoff = _cursor.getInt(_cursorIndexOfMsgOnoff);
        final byte[] _tmpLastMessage;
        _tmpLastMessage = _cursor.getBlob(_cursorIndexOfLastMessage);
        final int _tmpUnread;
        _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final boolean _tmpHide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHide);
        _tmpHide = _tmp != 0;
        _item = new ConversationEntity(_tmpChatId,_tmpType,_tmpName,_tmpAvatars,_tmpCreateTime,_tmpMsgOnoff,_tmpLastMessage,_tmpUnread,_tmpUpdateTime,_tmpHide);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(ConversationEntity... entity) {
    // Rejects calls from inside a suspending transaction before any database work starts.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful ran. If one of several deletes
    // throws, every delete in the call is rolled back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfConversationEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ConversationEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts or replaces each entity in order within the one transaction. An empty array
      // commits an empty transaction.
      __insertionAdapterOfConversationEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ConversationEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity. Entities with no stored row are skipped
      // silently.
      __updateAdapterOfConversationEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends ConversationEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of delete, with the same all-or-nothing transaction.
      __deletionAdapterOfConversationEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends ConversationEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of insert. Elements with duplicate chatIds leave the row holding the last one's
      // values.
      __insertionAdapterOfConversationEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<? extends ConversationEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of update. Any exception rolls back every row in the list.
      __updateAdapterOfConversationEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
