/*
 * Implements FavoriteRecordsDao over the FavoriteRecords table. Single-entity insert, update and
 * delete go through Room adapters, and the two delete statements are shared through executeShared;
 * each write runs in its own transaction and returns a ListenableFuture. Every read funnels into
 * createListLiveData, which maps the three selected columns into RecordEntity objects and re-runs
 * whenever FavoriteRecords changes.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.db.entity.RecordEntity;
import com.dradato.playlet.network.bean.DBFavoriteRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of FavoriteRecordsDao, written like HistoryRecordsDaoImpl: writes run
 * inside a transaction, reads return LiveData that re-queries when FavoriteRecords changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteRecordsDaoImpl implements FavoriteRecordsDao {
  private final RoomDatabase __db;

  // Compiled once here and reused for every insert call.
  private final EntityInsertionAdapter<DBFavoriteRecords> __insertionAdapterOfDBFavoriteRecords;

  private final EntityDeletionOrUpdateAdapter<DBFavoriteRecords> __deletionAdapterOfDBFavoriteRecords;

  private final EntityDeletionOrUpdateAdapter<DBFavoriteRecords> __updateAdapterOfDBFavoriteRecords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteRecordsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBFavoriteRecords = new EntityInsertionAdapter<DBFavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a recordID of 0 into NULL so SQLite assigns the next key. For example,
        // inserting recordID 0 adds a new row, while inserting recordID 5 replaces the existing
        // row 5.
        return "INSERT OR REPLACE INTO `FavoriteRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBFavoriteRecords value) {
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
      }
    };
    this.__deletionAdapterOfDBFavoriteRecords = new EntityDeletionOrUpdateAdapter<DBFavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key alone; the other fields of the passed object are ignored.
        return "DELETE FROM `FavoriteRecords` WHERE `recordID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBFavoriteRecords value) {
        stmt.bindLong(1, value.recordID);
      }
    };
    this.__updateAdapterOfDBFavoriteRecords = new EntityDeletionOrUpdateAdapter<DBFavoriteRecords>(__db) {
      @Override
      public String createQuery() {
        // The key is bound twice: slot 1 rewrites recordID and slot 4 selects the row, so the row
        // keeps its own key.
        return "UPDATE OR ABORT `FavoriteRecords` SET `recordID` = ?,`timeStamp` = ?,`record` = ? WHERE `recordID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBFavoriteRecords value) {
        stmt.bindLong(1, value.recordID);
        stmt.bindLong(2, value.timeStamp);
        if (value.record == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.record);
        }
        stmt.bindLong(4, value.recordID);
      }
    };
    // One compiled statement per query, reused across calls through acquire and release in
    // executeShared.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from FavoriteRecords where recordID = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from FavoriteRecords";
      }
    };
  }

  // Empty because every column maps directly to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ListenableFuture<Long> insert(final DBFavoriteRecords t) {
    // Passing true runs the Callable on the database's transaction executor rather than the query
    // executor.
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the row id of the inserted or replacing row; for a recordID of 0 this is the
          // newly assigned key.
          final Long _result = __insertionAdapterOfDBFavoriteRecords.insertAndReturnId(t);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> update(final DBFavoriteRecords t) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Counts the rows changed, so the result is 0 when no row has this recordID.
          final Integer _total = __updateAdapterOfDBFavoriteRecords.handle(t);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> delete(final DBFavoriteRecords t) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 0 when no row with this recordID exists.
          final Integer _total = __deletionAdapterOfDBFavoriteRecords.handle(t);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public LiveData<List<RecordEntity>> getAll() {
    // No ORDER BY, so SQLite decides the row order, unlike the other reads, which sort newest
    // first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from FavoriteRecords", 0);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<RecordEntity>> getPage(final long start, final long queryQuantity) {
    // "limit ?, ?" takes the offset first, then the count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?, ?", 2);
    // For example, getPage(20, 10) skips the 20 newest records and returns the next 10, from the
    // 21st to the 30th.
    _statement.bindLong(1, start);
    _statement.bindLong(2, queryQuantity);
    return createListLiveData(_statement);
  }

  @Override
  public ListenableFuture<Integer> deleteById(final long recordID) {
    // The id is boxed to a non-null Long, so executeShared binds it to slot 1.
    return executeShared(__preparedStmtOfDeleteById, recordID);
  }

  @Override
  public ListenableFuture<Integer> deleteAll() {
    // Passes null, so nothing is bound; the statement has no parameter.
    return executeShared(__preparedStmtOfDeleteAll, null);
  }

  @Override
  public LiveData<List<RecordEntity>> getLatest(final long queryQuantity) {
    // Returns at most queryQuantity records, newest timeStamp first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ?", 1);
    _statement.bindLong(1, queryQuantity);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<RecordEntity>> getLatestOffset(final long start, final long queryQuantity) {
    // "limit ? offset ?" takes the count first, then the offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit ? offset ?", 2);
    // Gives the same rows as getPage for the same start and count; only the order of binding
    // differs.
    _statement.bindLong(1, queryQuantity);
    _statement.bindLong(2, start);
    return createListLiveData(_statement);
  }

  /**
   * Runs a shared delete statement in a transaction; recordID, when given, is bound to slot 1.
   */
  private ListenableFuture<Integer> executeShared(final SharedSQLiteStatement shared, final Long recordID) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction begins and released only after it ends, so the shared
        // statement is handed back for reuse even if the update throws.
        final SupportSQLiteStatement _stmt = shared.acquire();
        if (recordID != null) {
          _stmt.bindLong(1, recordID);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          shared.release(_stmt);
        }
      }
    });
  }

  private LiveData<List<RecordEntity>> createListLiveData(final RoomSQLiteQuery _statement) {
    // Observes FavoriteRecords only, and the Callable runs again on each change while the LiveData
    // is active. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordEntity>>() {
      @Override
      public List<RecordEntity> call() throws Exception {
        // Runs the same bound statement on every refresh, with no copying of the cursor and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecordEntity _item = new RecordEntity();
            // The column indexes follow the SELECT order recordID, timeStamp, record, so any
            // change to that order must be made here too.
            _item.recordID = _cursor.getInt(0);
            _item.timeStamp = _cursor.getLong(1);
            // Keeps a NULL record as null rather than reading it as a string.
            _item.record = _cursor.isNull(2) ? null : _cursor.getString(2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the Callable is collected, because every refresh
        // must reuse the statement and so it cannot be released after one run.
        _statement.release();
      }
    });
  }
}
