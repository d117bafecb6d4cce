/*
 * Stores, changes and reads music records in the SQLite table MusicInfo through Room. Writes
 * (insert, update, delete, deleteById) each run as one database transaction inside a callable and
 * return a ListenableFuture that completes with the row id or the number of rows touched, or fails
 * with the thrown exception. Reads (getAll, getById, getLatest, getPage, getPageByTimeStamp)
 * return LiveData. The invalidation tracker reruns the query whenever a committed write touches
 * MusicInfo, so observers see the writes made here. Every read and write maps the same twelve
 * columns to DBMusicInfo fields. Only recordID and timeStamp are bound and read as numbers; the
 * other ten are nullable strings.
 */
package com.dradato.playlet.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.network.bean.DBMusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MusicInfoDao over one RoomDatabase. Each write method wraps its adapter or statement
 * in a transaction, and each read method builds a LiveData from a query that is bound once, when
 * the method is called.
 */
public final class MusicInfoDaoImpl implements MusicInfoDao {
  /**
   * Supplies transactions, the invalidation tracker and the cursors. All the adapters and
   * statements below are created against this same database.
   */
  private final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE statement that insert uses. Its bind order must match
   * the column list in its createQuery.
   */
  private final EntityInsertionAdapter<DBMusicInfo> insertionAdapter;

  /**
   * Deletes one row matched by recordID. It is the only field the delete method reads from the
   * entity.
   */
  private final EntityDeletionOrUpdateAdapter<DBMusicInfo> deletionAdapter;

  /**
   * Rewrites every column of the row whose recordID equals the entity's recordID.
   */
  private final EntityDeletionOrUpdateAdapter<DBMusicInfo> updateAdapter;

  /**
   * A single statement shared between calls to deleteById. A call must acquire it, and must
   * release it after use so that later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Only builds the adapters and statement objects; their SQL is prepared when a method first
   * needs it. The database must be the one that holds the MusicInfo table.
   */
  public MusicInfoDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DBMusicInfo>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DBMusicInfo entity) {
        // Placeholders are numbered from 1 in the order of the column list in createQuery:
        // recordID is 1, timeStamp is 2, and the ten string columns follow as 3 to 12.
        statement.bindLong(1, entity.recordID);
        statement.bindLong(2, entity.timeStamp);
        // A null field is bound as SQL NULL rather than as a string, so reads give it back as null
        // through the isNull checks.
        if (entity.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.url);
        }
        if (entity.typeid == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.typeid);
        }
        if (entity.typename == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.typename);
        }
        if (entity.name == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.name);
        }
        if (entity.md5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.md5);
        }
        if (entity.score == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.score);
        }
        if (entity.size == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.size);
        }
        if (entity.provider == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.provider);
        }
        if (entity.id == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.id);
        }
        if (entity.type == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.type);
        }
      }

      @Override
      public String createQuery() {
        // nullif turns a recordID of 0 into NULL, so a new entity that still holds 0 is not stored
        // under the key 0. OR REPLACE means that a row clashing on a unique key is deleted and
        // then written again, instead of the insert failing.
        return "INSERT OR REPLACE INTO `MusicInfo` (`recordID`,`timeStamp`,`url`,`typeid`,`typename`,`name`,`md5`,`score`,`size`,`provider`,`id`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DBMusicInfo>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DBMusicInfo entity) {
        // Only the key is bound, so the other fields of the passed entity have no effect on which
        // row is removed.
        statement.bindLong(1, entity.recordID);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `MusicInfo` WHERE `recordID` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DBMusicInfo>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DBMusicInfo entity) {
        // The first twelve bindings follow the same order as the insertion adapter, so the SET
        // list stays in step with the entity fields.
        statement.bindLong(1, entity.recordID);
        statement.bindLong(2, entity.timeStamp);
        if (entity.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.url);
        }
        if (entity.typeid == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.typeid);
        }
        if (entity.typename == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.typename);
        }
        if (entity.name == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.name);
        }
        if (entity.md5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.md5);
        }
        if (entity.score == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.score);
        }
        if (entity.size == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.size);
        }
        if (entity.provider == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.provider);
        }
        if (entity.id == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.id);
        }
        if (entity.type == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.type);
        }
        // The 13th placeholder is the WHERE key. It is bound from the same recordID as the SET
        // value, so this update never moves a row to a new key. An entity whose recordID matches
        // no row changes nothing and counts 0.
        statement.bindLong(13, entity.recordID);
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. The
        // transaction in update then ends without being marked successful, and the write is rolled
        // back.
        return "UPDATE OR ABORT `MusicInfo` SET `recordID` = ?,`timeStamp` = ?,`url` = ?,`typeid` = ?,`typename` = ?,`name` = ?,`md5` = ?,`score` = ?,`size` = ?,`provider` = ?,`id` = ?,`type` = ? WHERE `recordID` = ?";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The same delete-by-key SQL as the deletion adapter, but it binds a bare id, so callers
        // do not need an entity.
        final String query = "delete from MusicInfo where recordID = ?";
        return query;
      }
    };
  }

  /**
   * Returns an empty list: every column maps straight to a long or a String, so no type converter
   * is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ListenableFuture<Long> insert(final DBMusicInfo musicInfo) {
    // The callable runs away from the caller's thread. The returned future carries the new row id,
    // or the exception thrown by the insert.
    return GuavaRoom.createListenableFuture(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Opening the transaction first means that a failure in insertAndReturnId skips
        // setTransactionSuccessful, and endTransaction in the finally block then rolls back the
        // write.
        database.beginTransaction();
        try {
          // Gives the SQLite rowid of the row just written. After a replace, this is the id of the
          // replacement row.
          final Long _result = insertionAdapter.insertAndReturnId(musicInfo);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction is always closed, and observers
          // of MusicInfo are told only about a committed change.
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns every row in whatever order SQLite yields, since the query has no ORDER BY. A new
   * LiveData is built on each call.
   */
  @Override
  public LiveData<List<DBMusicInfo>> getAll() {
    final String _sql = "select * from MusicInfo";
    // Takes a pooled query with zero arguments. The callable's finalize hands it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the MusicInfo table. After any committed insert, update or delete on
    // it, call() runs again and the observers receive a freshly built list. The false flag means
    // the query does not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"MusicInfo"}, false, new Callable<List<DBMusicInfo>>() {
      @Override
      public List<DBMusicInfo> call() throws Exception {
        // Opens a cursor for the bound query without a cancellation signal. The finally block
        // closes it even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Looks up each column by name once, before the loop. A column missing from the select *
          // result throws here, before any row is read.
          final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
          final int _cursorIndexOfTypename = CursorUtil.getColumnIndexOrThrow(_cursor, "typename");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sized from the row count, so the list does not grow while rows are added. An empty
          // table gives an empty list, not null.
          final List<DBMusicInfo> _result = new ArrayList<DBMusicInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMusicInfo _item;
            _item = new DBMusicInfo();
            // recordID is read with getInt, while it is bound with bindLong in the adapters.
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            // Each string column is checked with isNull first, so a stored SQL NULL becomes a Java
            // null field and never a string.
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfTypeid)) {
              _item.typeid = null;
            } else {
              _item.typeid = _cursor.getString(_cursorIndexOfTypeid);
            }
            if (_cursor.isNull(_cursorIndexOfTypename)) {
              _item.typename = null;
            } else {
              _item.typename = _cursor.getString(_cursorIndexOfTypename);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getString(_cursorIndexOfScore);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _item.size = null;
            } else {
              _item.size = _cursor.getString(_cursorIndexOfSize);
            }
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _item.provider = null;
            } else {
              _item.provider = _cursor.getString(_cursorIndexOfProvider);
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _result.add(_item);
          }
          // The returned list is new on each run, so a later table change delivers a different
          // instance to observers.
          return _result;
        } finally {
          // Closing here frees the cursor window after each run, whether the mapping finished or
          // threw.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this callable is garbage collected, which happens
        // after the LiveData is no longer referenced. Until then, its bound arguments stay fixed.
        _statement.release();
      }
    });
  }

  /**
   * Returns up to max rows, newest timeStamp first, after skipping offset rows. With max=10 and
   * offset=20, it binds limit 20, 10 and yields the 21st to 30th newest rows, the same as
   * getPage(20, 10). The two methods take their arguments in opposite order.
   */
  @Override
  public LiveData<List<DBMusicInfo>> getPageByTimeStamp(final long max, final long offset) {
    // "limit ?, ?" takes the offset first and the row count second
    final String _sql = "select  * from MusicInfo order by timeStamp desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binds offset to the first placeholder and max to the second, to match the "limit offset,
    // count" form of the SQL.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max);
    // Reruns the same page whenever MusicInfo changes, so rows inserted with a newer timeStamp
    // shift which records fall on this page.
    return database.getInvalidationTracker().createLiveData(new String[]{"MusicInfo"}, false, new Callable<List<DBMusicInfo>>() {
      @Override
      public List<DBMusicInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
          final int _cursorIndexOfTypename = CursorUtil.getColumnIndexOrThrow(_cursor, "typename");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<DBMusicInfo> _result = new ArrayList<DBMusicInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMusicInfo _item;
            _item = new DBMusicInfo();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfTypeid)) {
              _item.typeid = null;
            } else {
              _item.typeid = _cursor.getString(_cursorIndexOfTypeid);
            }
            if (_cursor.isNull(_cursorIndexOfTypename)) {
              _item.typename = null;
            } else {
              _item.typename = _cursor.getString(_cursorIndexOfTypename);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getString(_cursorIndexOfScore);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _item.size = null;
            } else {
              _item.size = _cursor.getString(_cursorIndexOfSize);
            }
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _item.provider = null;
            } else {
              _item.provider = _cursor.getString(_cursorIndexOfProvider);
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes by key without loading the row. The future yields the number of rows removed: 1 when
   * the id exists, and 0 when it does not.
   */
  @Override
  public ListenableFuture<Integer> deleteById(final long recordID) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared statement, or a fresh one if another call is already using it, so
        // overlapping deletes do not overwrite each other's binding.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction begins. Binding does not touch the table, so its
        // order relative to beginTransaction does not change the result.
        _stmt.bindLong(_argIndex, recordID);
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the count of rows the DELETE affected.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // Releasing after endTransaction hands the statement back for reuse only once this
          // delete is fully finished, whether it committed or rolled back.
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the row with the given recordID, or null when no such row exists. It emits again
   * whenever MusicInfo changes, including null after that row is deleted.
   */
  @Override
  public LiveData<DBMusicInfo> getById(final long recordID) {
    // recordID is matched exactly, so at most one row is expected. Only the first row the cursor
    // returns is mapped.
    final String _sql = "select  * from MusicInfo where recordID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordID);
    return database.getInvalidationTracker().createLiveData(new String[]{"MusicInfo"}, false, new Callable<DBMusicInfo>() {
      @Override
      public DBMusicInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
          final int _cursorIndexOfTypename = CursorUtil.getColumnIndexOrThrow(_cursor, "typename");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final DBMusicInfo _result;
          // moveToFirst returns false on an empty result, which leads to the null branch instead
          // of reading columns from an empty cursor.
          if (_cursor.moveToFirst()) {
            _result = new DBMusicInfo();
            _result.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _result.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _result.url = null;
            } else {
              _result.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfTypeid)) {
              _result.typeid = null;
            } else {
              _result.typeid = _cursor.getString(_cursorIndexOfTypeid);
            }
            if (_cursor.isNull(_cursorIndexOfTypename)) {
              _result.typename = null;
            } else {
              _result.typename = _cursor.getString(_cursorIndexOfTypename);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _result.md5 = null;
            } else {
              _result.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _result.score = null;
            } else {
              _result.score = _cursor.getString(_cursorIndexOfScore);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _result.size = null;
            } else {
              _result.size = _cursor.getString(_cursorIndexOfSize);
            }
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _result.provider = null;
            } else {
              _result.provider = _cursor.getString(_cursorIndexOfProvider);
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
          } else {
            // Null is delivered to observers as a value, so an observer must handle a missing
            // record.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the max newest rows by timeStamp, the same as getPage with offset 0. A negative max
   * removes the row limit, following SQLite's LIMIT rule, and a max of 0 gives an empty list.
   */
  @Override
  public LiveData<List<DBMusicInfo>> getLatest(final long max) {
    final String _sql = "select  * from MusicInfo order by timeStamp desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here, so every rerun of this LiveData uses the same max.
    _statement.bindLong(_argIndex, max);
    return database.getInvalidationTracker().createLiveData(new String[]{"MusicInfo"}, false, new Callable<List<DBMusicInfo>>() {
      @Override
      public List<DBMusicInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
          final int _cursorIndexOfTypename = CursorUtil.getColumnIndexOrThrow(_cursor, "typename");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<DBMusicInfo> _result = new ArrayList<DBMusicInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMusicInfo _item;
            _item = new DBMusicInfo();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfTypeid)) {
              _item.typeid = null;
            } else {
              _item.typeid = _cursor.getString(_cursorIndexOfTypeid);
            }
            if (_cursor.isNull(_cursorIndexOfTypename)) {
              _item.typename = null;
            } else {
              _item.typename = _cursor.getString(_cursorIndexOfTypename);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getString(_cursorIndexOfScore);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _item.size = null;
            } else {
              _item.size = _cursor.getString(_cursorIndexOfSize);
            }
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _item.provider = null;
            } else {
              _item.provider = _cursor.getString(_cursorIndexOfProvider);
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The future yields how many rows the update changed: 1 when recordID matches a row, and 0 when
   * it does not.
   */
  @Override
  public ListenableFuture<Integer> update(final DBMusicInfo musicInfo) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // handle binds the entity through the update adapter and returns the count of changed
          // rows, which is added to a running total that starts at 0.
          _total +=updateAdapter.handle(musicInfo);
          database.setTransactionSuccessful();
          // Returned after setTransactionSuccessful; the commit itself happens when endTransaction
          // runs in the finally block.
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Returns a page of rows ordered newest timeStamp first. The LiveData follows later table
   * changes the same way as the other reads.
   */
  @Override
  public LiveData<List<DBMusicInfo>> getPage(final long offset, final long max) {
    // max is the row count and offset the rows skipped. For example, offset=20 and max=10
    // returns the 21st to 30th newest rows.
    final String _sql = "select  * from MusicInfo order by timeStamp desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In this SQL, the LIMIT placeholder comes first and the OFFSET placeholder second, so max is
    // bound first even though offset is the first parameter of the method.
    _statement.bindLong(_argIndex, max);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return database.getInvalidationTracker().createLiveData(new String[]{"MusicInfo"}, false, new Callable<List<DBMusicInfo>>() {
      @Override
      public List<DBMusicInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRecordID = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
          final int _cursorIndexOfTypename = CursorUtil.getColumnIndexOrThrow(_cursor, "typename");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<DBMusicInfo> _result = new ArrayList<DBMusicInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMusicInfo _item;
            _item = new DBMusicInfo();
            _item.recordID = _cursor.getInt(_cursorIndexOfRecordID);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfTypeid)) {
              _item.typeid = null;
            } else {
              _item.typeid = _cursor.getString(_cursorIndexOfTypeid);
            }
            if (_cursor.isNull(_cursorIndexOfTypename)) {
              _item.typename = null;
            } else {
              _item.typename = _cursor.getString(_cursorIndexOfTypename);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _item.md5 = null;
            } else {
              _item.md5 = _cursor.getString(_cursorIndexOfMd5);
            }
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getString(_cursorIndexOfScore);
            }
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _item.size = null;
            } else {
              _item.size = _cursor.getString(_cursorIndexOfSize);
            }
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _item.provider = null;
            } else {
              _item.provider = _cursor.getString(_cursorIndexOfProvider);
            }
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes the row whose recordID equals the entity's. The future yields 1 if that row existed,
   * and 0 if it did not.
   */
  @Override
  public ListenableFuture<Integer> delete(final DBMusicInfo musicInfo) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // handle binds only recordID through the deletion adapter and returns the number of rows
          // deleted, which becomes the total.
          _total +=deletionAdapter.handle(musicInfo);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}
