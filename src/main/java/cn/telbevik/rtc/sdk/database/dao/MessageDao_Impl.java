/*
 * Maps MessageEntity rows to and from SQLite through Room, implementing MessageDao. Writes go
 * through three entity adapters (insert, delete, update) and two shared UPDATE statements, all
 * built once in the constructor against the same RoomDatabase. Reads take a pooled
 * RoomSQLiteQuery, bind their arguments, walk a Cursor and rebuild each entity column by column.
 * One DBConverter instance turns the receiverIds list and the sendStatus value into text on the
 * way in and back on the way out, so both directions depend on it agreeing with itself. Every
 * public method blocks the calling thread, and every write runs inside its own transaction.
 */
package cn.telbevik.rtc.sdk.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.telbevik.rtc.sdk.database.DBConverter;
import cn.telbevik.rtc.sdk.database.entities.MessageEntity;
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set once in the constructor, so callers on different threads share the
 * same adapter and statement objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // Used by every bind and read path. receiverIds and sendStatus pass through it, and a null it
  // returns is written as SQL NULL.
  private final DBConverter __dBConverter = new DBConverter();

  // Every statement here is compiled against this database and every transaction is opened on it.
  // The caller supplies it, and this class never closes it.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE; both insert overloads use it.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Deletes rows matched by uuid; both delete overloads use it.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Rewrites every column of the row whose uuid matches the entity's; both update overloads use
  // it.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // Sets sendStatus for rows with one msgId; it is reused across calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSyncStatus;

  // Moves every row from one sendStatus value to another in a single UPDATE.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncingMessageFail;

  // Only stores the database and builds the adapter objects. The SQL text is supplied later
  // through createQuery, so nothing touches the database until a DAO method runs.
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The twenty column names and placeholders are positional. bind must put msgId at index 1,
        // uuid at 2, and so on up to sendStatus at 20, so adding a column means changing both in
        // step. With OR REPLACE, when a new row collides with an existing one on a unique key,
        // SQLite deletes the old row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `MessageEntity` (`msgId`,`uuid`,`createdTime`,`updatedTime`,`type`,`m_Type`,`mFormat`,`senderId`,`receiverId`,`gId`,`unreadCount`,`body`,`msgStatus`,`receiverIds`,`ext`,`senderName`,`readFlag`,`recallFlag`,`visibleList`,`sendStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // msgId, both times, type, m_Type, mFormat, unreadCount, msgStatus and the two flags are
        // bound with bindLong without a null check.
        stmt.bindLong(1, value.getMsgId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindLong(3, value.getCreatedTime());
        stmt.bindLong(4, value.getUpdatedTime());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getM_Type());
        stmt.bindLong(7, value.getMFormat());
        if (value.getSenderId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiverId());
        }
        if (value.getGId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGId());
        }
        stmt.bindLong(11, value.getUnreadCount());
        if (value.getBody() == null) {
          stmt.bindNull(12);
        } else {
          // body is raw bytes stored as a BLOB; a null array stores NULL.
          stmt.bindBlob(12, value.getBody());
        }
        stmt.bindLong(13, value.getMsgStatus());
        final String _tmp;
        // receiverIds is a list, which SQLite cannot hold directly, so the converter flattens it
        // to one string. If the converter yields null, the column gets NULL.
        _tmp = __dBConverter.businessFieldToString(value.getReceiverIds());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        if (value.getExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExt());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderName());
        }
        stmt.bindLong(17, value.getReadFlag());
        stmt.bindLong(18, value.getRecallFlag());
        if (value.getVisibleList() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVisibleList());
        }
        final String _tmp_1;
        // sendStatus is stored in the converter's text form, and the read queries compare against
        // that same text. A change to the converter therefore changes which stored rows match.
        _tmp_1 = __dBConverter.sendStatusToString(value.getSendStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only uuid picks the row to delete. An entity with a null uuid binds NULL, and because
        // uuid = NULL is never true in SQL, nothing is deleted for it.
        return "DELETE FROM `MessageEntity` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // There are twenty SET placeholders plus one WHERE placeholder, twenty-one in all. OR
        // ABORT makes a constraint violation stop the statement and throw, which keeps the
        // surrounding transaction in update from being marked successful.
        return "UPDATE OR ABORT `MessageEntity` SET `msgId` = ?,`uuid` = ?,`createdTime` = ?,`updatedTime` = ?,`type` = ?,`m_Type` = ?,`mFormat` = ?,`senderId` = ?,`receiverId` = ?,`gId` = ?,`unreadCount` = ?,`body` = ?,`msgStatus` = ?,`receiverIds` = ?,`ext` = ?,`senderName` = ?,`readFlag` = ?,`recallFlag` = ?,`visibleList` = ?,`sendStatus` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Indices 1 to 20 follow the same column order and null handling as the insert binder, so
        // any change there must be repeated here.
        stmt.bindLong(1, value.getMsgId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindLong(3, value.getCreatedTime());
        stmt.bindLong(4, value.getUpdatedTime());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getM_Type());
        stmt.bindLong(7, value.getMFormat());
        if (value.getSenderId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiverId());
        }
        if (value.getGId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGId());
        }
        stmt.bindLong(11, value.getUnreadCount());
        if (value.getBody() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getBody());
        }
        stmt.bindLong(13, value.getMsgStatus());
        final String _tmp;
        _tmp = __dBConverter.businessFieldToString(value.getReceiverIds());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        if (value.getExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExt());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderName());
        }
        stmt.bindLong(17, value.getReadFlag());
        stmt.bindLong(18, value.getRecallFlag());
        if (value.getVisibleList() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVisibleList());
        }
        final String _tmp_1;
        _tmp_1 = __dBConverter.sendStatusToString(value.getSendStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        // Index 21 is the WHERE uuid, taken from the same getter as index 2, so an update never
        // changes a row's uuid. An entity with a null uuid matches no row, and nothing is updated
        // for it.
        if (value.getUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfUpdateMessageSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose change would break a constraint instead of failing the
        // statement. Parameter 1 is the new sendStatus and parameter 2 is the msgId.
        final String _query = "UPDATE OR IGNORE MessageEntity set sendStatus = ?  where msgId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncingMessageFail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With arguments A and B, every row whose sendStatus equals B is set to A in one pass.
        final String _query = "UPDATE OR IGNORE MessageEntity set sendStatus = ?  where sendStatus = ?";
        return _query;
      }
    };
  }

  // Returns the earliest row with this gId whose sendStatus equals the given status and whose
  // createdTime is strictly after serverTime, or null when none qualifies. For matching rows at
  // 900, 1000 and 1100 with serverTime 1000, the result is the 1100 row, because 1000 fails the
  // strict > test.
  @Override
  public MessageEntity getFirstServerMessageAsc(String gId, long serverTime,
      MsgSendStatus msgSendStatus) {
    final String _sql = "SELECT * FROM MessageEntity WHERE gId = ? and sendStatus = ? and createdTime > ? ORDER BY createdTime asc limit 1";
    // Takes a pooled query object with room for three bound arguments. The finally block returns
    // it to the pool, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null gId binds NULL, and gId = NULL is never true, so a null gId always yields null here
    // rather than matching rows with no gId.
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 2;
    final String _tmp;
    // The status is converted to the same text form the binders store. If the converter returns
    // null, the comparison is against NULL and no row can match.
    _tmp = __dBConverter.sendStatusToString(msgSendStatus);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // The comparison is strictly greater, so a row created exactly at serverTime is left out.
    _statement.bindLong(_argIndex, serverTime);
    // Guards against running this blocking read inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal. The cursor stays
    // live until it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before reading. If the table lacks any of the
      // twenty columns, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final MessageEntity _result;
      // limit 1 allows at most one row, so moving to the first row is enough. An empty result
      // makes the method return null.
      if (_cursor.moveToFirst()) {
        final long _tmpMsgId;
        // A NULL in a numeric column reads as 0, while getString and getBlob return null. The
        // entity therefore sees 0 for missing numbers and null for missing text or bytes.
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfReceiverIds);
        // receiverIds comes back as text and the converter turns it into a list. A row keeps its
        // receivers across a write and a read only if this matches what businessFieldToString
        // produced.
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp_1);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSendStatus);
        // The stored text is turned back into a MsgSendStatus by byteToSendStatus. For a row to
        // read back with the status it was written with, this must accept what sendStatusToString
        // produced.
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_2);
        // The arguments are positional and follow the table's column order. Swapping two of the
        // same type, such as senderId and receiverId, would compile and silently mix the fields.
        _result = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the query released on both the return path and the exception
      // path, so a failure while reading a row still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks backwards instead of forwards: returns the latest row with this gId and status whose
  // createdTime is strictly before serverTime, or null. With rows at 900, 1000 and 1100 and
  // serverTime 1000, the result is the 900 row.
  @Override
  public MessageEntity getFirstServerMessageDesc(String gId, long serverTime,
      MsgSendStatus msgSendStatus) {
    // Strict < with descending order and limit 1 picks the newest row older than serverTime. Rows
    // that tie on createdTime come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM MessageEntity WHERE gId = ? and sendStatus = ? and createdTime < ? ORDER BY createdTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 2;
    final String _tmp;
    // The status is converted as in the ascending query; a null result means no row matches.
    _tmp = __dBConverter.sendStatusToString(msgSendStatus);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, serverTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final MessageEntity _result;
      // An empty cursor gives null. Otherwise the single row is rebuilt exactly as in the
      // ascending query.
      if (_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfReceiverIds);
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp_1);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSendStatus);
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_2);
        _result = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows with this gId, newest createdTime first. With limit 20 and 50
  // matching rows, the list holds the 20 newest. With limit 0 it is empty. SQLite treats a
  // negative limit as no limit, so then all matching rows come back. When nothing matches, the
  // result is an empty list, never null.
  @Override
  public List<MessageEntity> getLatestMessage(String gId, int limit) {
    final String _sql = "SELECT * FROM MessageEntity WHERE gId = ? ORDER BY createdTime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 2;
    // limit is widened from int to long and passed as a bound value, not spliced into the SQL
    // text.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      // The list is sized to the cursor's row count up front, so adding rows never grows it.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once, and the list
      // keeps the query's newest-first order.
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceiverIds);
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSendStatus);
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_1);
        _item = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a row by msgId and returns it, or null when none exists. The query has no ORDER BY or
  // limit, so if several rows share a msgId, the one returned is the first the cursor yields.
  @Override
  public MessageEntity getMessage(long msgId) {
    final String _sql = "SELECT * FROM MessageEntity where msgId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final MessageEntity _result;
      // Only the first row is read; any further rows with the same msgId are dropped when the
      // cursor closes.
      if(_cursor.moveToFirst()) {
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceiverIds);
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSendStatus);
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_1);
        _result = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages forward in time: returns up to limit rows with this gId created strictly after
  // serverTime, oldest first. For serverTime 1000, limit 2 and rows at 1000, 1005, 1010 and 1020,
  // the result is [1005, 1010]. Passing 1010 back as serverTime then yields [1020], and any row
  // with exactly that createdTime is excluded from the next page.
  @Override
  public List<MessageEntity> getMessageAsc(String gId, long serverTime, int limit) {
    // Unlike the single-row ascending query, this one has no sendStatus filter, so rows in every
    // send state are returned.
    final String _sql = "SELECT * FROM MessageEntity WHERE gId = ? and createdTime > ? ORDER BY createdTime asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverTime);
    _argIndex = 3;
    // Arguments bind in placeholder order: gId, serverTime, then limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Rows are appended in cursor order, so the list stays oldest first.
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceiverIds);
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSendStatus);
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_1);
        _item = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages backward in time: returns up to limit rows with this gId created strictly before
  // serverTime, newest first. With serverTime 1000, limit 2 and rows at 950, 980, 990 and 1000,
  // the result is [990, 980]; the strict < excludes the 1000 row.
  @Override
  public List<MessageEntity> getMessageDesc(String gId, long serverTime, int limit) {
    // This query has no sendStatus filter either; limit binds as the third argument.
    final String _sql = "SELECT * FROM MessageEntity WHERE gId = ? and createdTime < ? ORDER BY createdTime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMType = CursorUtil.getColumnIndexOrThrow(_cursor, "m_Type");
      final int _cursorIndexOfMFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "mFormat");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "gId");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
      final int _cursorIndexOfReceiverIds = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverIds");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
      final int _cursorIndexOfReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "readFlag");
      final int _cursorIndexOfRecallFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "recallFlag");
      final int _cursorIndexOfVisibleList = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleList");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
      // Each pass builds a new entity from the current row and appends it, keeping the
      // newest-first order of the query.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpM_Type;
        _tmpM_Type = _cursor.getInt(_cursorIndexOfMType);
        final int _tmpMFormat;
        _tmpMFormat = _cursor.getInt(_cursorIndexOfMFormat);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpReceiverId;
        _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        final String _tmpGId;
        _tmpGId = _cursor.getString(_cursorIndexOfGId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final byte[] _tmpBody;
        _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        final List<String> _tmpReceiverIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceiverIds);
        _tmpReceiverIds = __dBConverter.stringToBusinessField(_tmp);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        final int _tmpReadFlag;
        _tmpReadFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        final int _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag);
        final String _tmpVisibleList;
        _tmpVisibleList = _cursor.getString(_cursorIndexOfVisibleList);
        final MsgSendStatus _tmpSendStatus;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSendStatus);
        _tmpSendStatus = __dBConverter.byteToSendStatus(_tmp_1);
        _item = new MessageEntity(_tmpMsgId,_tmpUuid,_tmpCreatedTime,_tmpUpdatedTime,_tmpType,_tmpM_Type,_tmpMFormat,_tmpSenderId,_tmpReceiverId,_tmpGId,_tmpUnreadCount,_tmpBody,_tmpMsgStatus,_tmpReceiverIds,_tmpExt,_tmpSenderName,_tmpReadFlag,_tmpRecallFlag,_tmpVisibleList,_tmpSendStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets sendStatus for rows whose msgId equals the given text. The byte is bound with bindLong
  // directly rather than through the converter used on the other status paths, so the column
  // receives the byte's integer value; a byte 2, for example, stores 2.
  @Override
  public void updateMessageSyncStatus(String msgId, byte msgSendStatus) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must be handed back through release in the
    // finally block so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSyncStatus.acquire();
    int _argIndex = 1;
    // A byte widens to long with its sign kept, so byte -1 binds as -1, not 255.
    _stmt.bindLong(_argIndex, msgSendStatus);
    _argIndex = 2;
    // A null msgId binds NULL, and because msgId = NULL is never true, no rows are updated.
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    // The single UPDATE runs in its own transaction. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // The affected row count is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, on both the normal path and the
      // exception path.
      __db.endTransaction();
      __preparedStmtOfUpdateMessageSyncStatus.release(_stmt);
    }
  }

  // Moves every row whose sendStatus equals the second argument to the first argument's status in
  // one statement. With five rows at the second status and two at others, the five change and the
  // two are untouched. If no row has that status, nothing changes and no error is raised.
  @Override
  public void updateSyncingMessageFail(MsgSendStatus MsgSendStatusFail,
      MsgSendStatus MsgSendStatusSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncingMessageFail.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The new status goes through the same converter the entity binders use, so it is stored in
    // the text form the reads compare against. A null result sets the column to NULL on the
    // matched rows.
    _tmp = __dBConverter.sendStatusToString(MsgSendStatusFail);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    // The status to match is converted the same way. If this conversion returns null, the WHERE
    // clause compares against NULL and no row is updated.
    _tmp_1 = __dBConverter.sendStatusToString(MsgSendStatusSync);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // As with the single-message update, the statement runs inside its own transaction and rolls
    // back if it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncingMessageFail.release(_stmt);
    }
  }

  // Deletes each given entity by its uuid inside one transaction, so if any delete throws, the
  // earlier deletes from this call are rolled back too. An empty argument list still opens and
  // commits an empty transaction.
  @Override
  public void delete(MessageEntity... db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per entity. An entity whose uuid matches no
      // row deletes nothing.
      __deletionAdapterOfMessageEntity.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, and the finally block
      // runs it even when a delete throws.
      __db.endTransaction();
    }
  }

  // Inserts all given entities inside one transaction, replacing any existing rows they collide
  // with. A failure part way through rolls back the whole batch.
  @Override
  public void insert(MessageEntity... db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities are bound and executed in array order, so when two entities in the same call
      // collide, the later one replaces the earlier.
      __insertionAdapterOfMessageEntity.insert(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each entity's row, matched by uuid, inside one transaction. Under OR ABORT, a
  // constraint failure on any entity throws and rolls back every update from this call.
  @Override
  public void update(MessageEntity... db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity, and the affected-row total is dropped
      // here, so an entity with no matching uuid is skipped without notice.
      __updateAdapterOfMessageEntity.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The List form of delete has the same single-transaction, all-or-nothing behaviour as the
  // varargs form.
  @Override
  public void delete(List<? extends MessageEntity> db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageEntity.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The List form of insert adds entities in iteration order inside one transaction, with the same
  // replace-on-collision rule.
  @Override
  public void insert(List<? extends MessageEntity> db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The List form of update uses the same uuid matching and the same rollback on an OR ABORT
  // failure.
  @Override
  public void update(List<? extends MessageEntity> db) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageEntity.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
