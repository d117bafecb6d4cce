/*
 * Stores DBMaterialBean records in the MaterialBean SQLite table through Room and gives them back
 * as observable lists, single records or asynchronous write results. The constructor prepares
 * reusable statement adapters on the shared RoomDatabase. The write methods (insert, update,
 * delete, deleteById) run those adapters inside a transaction wrapped in a Guava ListenableFuture.
 * Each read method binds its arguments to a RoomSQLiteQuery up front and hands a Callable to the
 * invalidation tracker, which runs it again whenever the MaterialBean table changes. Every read
 * maps cursor columns to bean fields by name, turning SQL NULL into Java null for the string
 * columns.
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
import com.dradato.playlet.network.bean.DBMaterialBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MaterialBeanDao for one RoomDatabase; an instance keeps its prepared statements for
 * as long as it lives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MaterialBeanDaoImpl implements MaterialBeanDao {
  // Shared by every adapter and query here; it supplies the transactions for writes and the
  // invalidation tracker that drives the LiveData reads.
  private final RoomDatabase database;

  // Holds the INSERT OR REPLACE statement, so repeated inserts reuse one compiled statement
  // instead of building new SQL.
  private final EntityInsertionAdapter<DBMaterialBean> insertAdapter;

  // Matches rows by recordID alone; every other field of the bean passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<DBMaterialBean> deleteAdapter;

  // Rewrites all ten columns of the row whose recordID equals the bean's id.
  private final EntityDeletionOrUpdateAdapter<DBMaterialBean> updateAdapter;

  // Deletes by a raw id with no bean needed; deleteById acquires it, binds it and releases it on
  // each call.
  private final SharedSQLiteStatement deleteByIdStatement;

  // Only query strings and binding rules are set up here; Room compiles each statement when it is
  // first acquired, so building this object runs no SQL.
  public MaterialBeanDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<DBMaterialBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DBMaterialBean entity) {
        // Position 1 feeds nullif(?, 0) in the query, so an id of 0 is stored as NULL; if recordID
        // is an integer primary key, SQLite then picks a new key, which insertAndReturnId reports.
        statement.bindLong(1, entity.id);
        // Each nullable string goes through bindNull rather than bindString, because the
        // framework's bindString rejects a null value.
        if (entity.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.type);
        }
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.videourl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.videourl);
        }
        if (entity.corverurl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.corverurl);
        }
        if (entity.duration == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.duration);
        }
        if (entity.sampleurl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.sampleurl);
        }
        if (entity.fontsize == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.fontsize);
        }
        // timeStamp is a primitive long, so it is bound straight away and can never be NULL.
        statement.bindLong(9, entity.timeStamp);
        if (entity.localPath == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.localPath);
        }
      }

      @Override
      public String createQuery() {
        // Column order here must match bind positions 1 to 10 above. OR REPLACE means a bean whose
        // id already exists takes over that row: inserting id 5 when row 5 exists removes the old
        // row and writes the new one, with no conflict error.
        return "INSERT OR REPLACE INTO `MaterialBean` (`recordID`,`type`,`title`,`videourl`,`corverurl`,`duration`,`sampleurl`,`fontsize`,`timeStamp`,`localPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DBMaterialBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DBMaterialBean entity) {
        // Only the key is bound, so a bean with stale field values still deletes the matching row.
        statement.bindLong(1, entity.id);
      }

      @Override
      public String createQuery() {
        // A bean whose id matches no row deletes nothing, and handle then returns 0.
        return "DELETE FROM `MaterialBean` WHERE `recordID` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DBMaterialBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DBMaterialBean entity) {
        // Positions 1 to 10 set the columns and position 11 selects the row; both key positions
        // take entity.id, so an update never moves a row to another key.
        statement.bindLong(1, entity.id);
        if (entity.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.type);
        }
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.videourl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.videourl);
        }
        if (entity.corverurl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.corverurl);
        }
        if (entity.duration == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.duration);
        }
        if (entity.sampleurl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.sampleurl);
        }
        if (entity.fontsize == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.fontsize);
        }
        statement.bindLong(9, entity.timeStamp);
        if (entity.localPath == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.localPath);
        }
        // This is the WHERE key; leaving it unbound would match no row and update nothing.
        statement.bindLong(11, entity.id);
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; in update() that skips
        // setTransactionSuccessful, so endTransaction rolls the change back.
        return "UPDATE OR ABORT `MaterialBean` SET `recordID` = ?,`type` = ?,`title` = ?,`videourl` = ?,`corverurl` = ?,`duration` = ?,`sampleurl` = ?,`fontsize` = ?,`timeStamp` = ?,`localPath` = ? WHERE `recordID` = ?";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL keywords are case-insensitive, so this lower-case text works on the same table and
        // column as deleteAdapter, but takes an id rather than a bean.
        final String _query = "delete from MaterialBean where recordID = ?";
        return _query;
      }
    };
  }

  // The empty list shows that no TypeConverter is needed: every column is read and written as a
  // string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The future resolves to the row id written, or fails with the exception thrown inside the
  // transaction.
  @Override
  public ListenableFuture<Long> insert(final DBMaterialBean bean) {
    // The true argument asks GuavaRoom to run the callable on Room's transaction executor rather
    // than the caller's thread.
    return GuavaRoom.createListenableFuture(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begin, work, mark success, then end in finally: if the insert throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back.
        database.beginTransaction();
        try {
          // With nullif in the insert, a bean with id 0 gets a fresh key, and that key is what
          // comes back here; the bean object itself keeps id 0.
          long _result = insertAdapter.insertAndReturnId(bean);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Returns every row with no ORDER BY, so the list order is whatever SQLite yields; the list is
  // rebuilt each time the table changes.
  @Override
  public LiveData<List<DBMaterialBean>> getAll() {
    final String _sql = "select * from MaterialBean";
    // The query has no arguments; the statement stays held for the life of the LiveData and is
    // released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching only MaterialBean means a write to that table re-runs the callable, while writes to
    // other tables do not.
    return database.getInvalidationTracker().createLiveData(new String[]{"MaterialBean"}, false, new Callable<List<DBMaterialBean>>() {
      @Override
      public List<DBMaterialBean> call() throws Exception {
        // The false flag and null cancellation signal make this a plain query whose cursor is used
        // directly and cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop, so the column order of
          // select * does not matter; a missing column throws at this point.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
          final int _cursorIndexOfCorverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "corverurl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSampleurl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleurl");
          final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          // getCount presizes the list to the row count, and an empty table yields an empty list
          // rather than null.
          final List<DBMaterialBean> _result = new ArrayList<DBMaterialBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMaterialBean _item;
            _item = new DBMaterialBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // Checking isNull first keeps SQL NULL as Java null instead of relying on what
            // getString returns for it.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfVideourl)) {
              _item.videourl = null;
            } else {
              _item.videourl = _cursor.getString(_cursorIndexOfVideourl);
            }
            if (_cursor.isNull(_cursorIndexOfCorverurl)) {
              _item.corverurl = null;
            } else {
              _item.corverurl = _cursor.getString(_cursorIndexOfCorverurl);
            }
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getString(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSampleurl)) {
              _item.sampleurl = null;
            } else {
              _item.sampleurl = _cursor.getString(_cursorIndexOfSampleurl);
            }
            if (_cursor.isNull(_cursorIndexOfFontsize)) {
              _item.fontsize = null;
            } else {
              _item.fontsize = _cursor.getString(_cursorIndexOfFontsize);
            }
            // timeStamp is read as a long to match bindLong in the insert and update adapters.
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _item.localPath = null;
            } else {
              _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      // The callable may run many times while the LiveData is observed, so the pooled query is
      // released only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one page of rows, newest timeStamp first, re-emitted on every table change.
  @Override
  public LiveData<List<DBMaterialBean>> getPage(final long offset, final long limit) {
    // In SQLite, "limit a, b" means skip a rows and then take b, so the first placeholder is the
    // offset: getPage(20, 10) gives rows 21 to 30 of the newest-first order.
    final String _sql = "select  * from MaterialBean order by timeStamp desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Offset goes to position 1 and limit to position 2 to fit the "limit offset, count" form
    // above; swapping them would turn page size and start point around.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return database.getInvalidationTracker().createLiveData(new String[]{"MaterialBean"}, false, new Callable<List<DBMaterialBean>>() {
      @Override
      public List<DBMaterialBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
          final int _cursorIndexOfCorverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "corverurl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSampleurl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleurl");
          final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final List<DBMaterialBean> _result = new ArrayList<DBMaterialBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMaterialBean _item;
            _item = new DBMaterialBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfVideourl)) {
              _item.videourl = null;
            } else {
              _item.videourl = _cursor.getString(_cursorIndexOfVideourl);
            }
            if (_cursor.isNull(_cursorIndexOfCorverurl)) {
              _item.corverurl = null;
            } else {
              _item.corverurl = _cursor.getString(_cursorIndexOfCorverurl);
            }
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getString(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSampleurl)) {
              _item.sampleurl = null;
            } else {
              _item.sampleurl = _cursor.getString(_cursorIndexOfSampleurl);
            }
            if (_cursor.isNull(_cursorIndexOfFontsize)) {
              _item.fontsize = null;
            } else {
              _item.fontsize = _cursor.getString(_cursorIndexOfFontsize);
            }
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _item.localPath = null;
            } else {
              _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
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

  // The future resolves to the number of rows deleted, which is 0 when no row has that recordID.
  @Override
  public ListenableFuture<Integer> deleteById(final long id) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and bound outside the transaction, then run inside it.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, which becomes the future's
          // value.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // Release comes after endTransaction in finally, so the statement returns to its pool
          // whether the delete commits or throws.
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  // Emits the matching bean, or null when no row has that id, and emits again after any change to
  // the table.
  @Override
  public LiveData<DBMaterialBean> getById(final long id) {
    final String _sql = "select  * from MaterialBean where recordID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return database.getInvalidationTracker().createLiveData(new String[]{"MaterialBean"}, false, new Callable<DBMaterialBean>() {
      @Override
      public DBMaterialBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
          final int _cursorIndexOfCorverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "corverurl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSampleurl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleurl");
          final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final DBMaterialBean _result;
          // Only the first row is mapped; an empty cursor leads to the null branch below.
          if (_cursor.moveToFirst()) {
            _result = new DBMaterialBean();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfVideourl)) {
              _result.videourl = null;
            } else {
              _result.videourl = _cursor.getString(_cursorIndexOfVideourl);
            }
            if (_cursor.isNull(_cursorIndexOfCorverurl)) {
              _result.corverurl = null;
            } else {
              _result.corverurl = _cursor.getString(_cursorIndexOfCorverurl);
            }
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _result.duration = null;
            } else {
              _result.duration = _cursor.getString(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSampleurl)) {
              _result.sampleurl = null;
            } else {
              _result.sampleurl = _cursor.getString(_cursorIndexOfSampleurl);
            }
            if (_cursor.isNull(_cursorIndexOfFontsize)) {
              _result.fontsize = null;
            } else {
              _result.fontsize = _cursor.getString(_cursorIndexOfFontsize);
            }
            _result.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _result.localPath = null;
            } else {
              _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
          } else {
            // A missing row is reported as a null value rather than an exception, so observers
            // must handle null.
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

  // Returns up to limit rows, newest timeStamp first; in SQLite a negative limit means no upper
  // bound, so every row is returned then.
  @Override
  public LiveData<List<DBMaterialBean>> getLatest(final long limit) {
    final String _sql = "select  * from MaterialBean order by timeStamp desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the row limit; there is no offset, so the list always starts at
    // the newest row.
    _statement.bindLong(_argIndex, limit);
    return database.getInvalidationTracker().createLiveData(new String[]{"MaterialBean"}, false, new Callable<List<DBMaterialBean>>() {
      @Override
      public List<DBMaterialBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
          final int _cursorIndexOfCorverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "corverurl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSampleurl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleurl");
          final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final List<DBMaterialBean> _result = new ArrayList<DBMaterialBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMaterialBean _item;
            _item = new DBMaterialBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfVideourl)) {
              _item.videourl = null;
            } else {
              _item.videourl = _cursor.getString(_cursorIndexOfVideourl);
            }
            if (_cursor.isNull(_cursorIndexOfCorverurl)) {
              _item.corverurl = null;
            } else {
              _item.corverurl = _cursor.getString(_cursorIndexOfCorverurl);
            }
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getString(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSampleurl)) {
              _item.sampleurl = null;
            } else {
              _item.sampleurl = _cursor.getString(_cursorIndexOfSampleurl);
            }
            if (_cursor.isNull(_cursorIndexOfFontsize)) {
              _item.fontsize = null;
            } else {
              _item.fontsize = _cursor.getString(_cursorIndexOfFontsize);
            }
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _item.localPath = null;
            } else {
              _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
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

  // The future resolves to the number of rows changed, which is 0 when no row has the bean's id;
  // nothing is inserted in that case.
  @Override
  public ListenableFuture<Integer> update(final DBMaterialBean bean) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the bean to the update statement and returns the rows it affected.
          int _total = updateAdapter.handle(bean);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  // Gives the same rows as getPage with the same offset and limit, but through "limit ? offset ?"
  // syntax, which takes its arguments in the opposite order.
  @Override
  public LiveData<List<DBMaterialBean>> getLatestOffset(final long offset, final long limit) {
    // Here the count comes first and the offset second: getLatestOffset(20, 10) skips 20 rows and
    // takes 10, matching getPage(20, 10).
    final String _sql = "select  * from MaterialBean order by timeStamp desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Limit binds to position 1 and offset to position 2, the reverse of getPage; keep this order
    // tied to the SQL text above.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return database.getInvalidationTracker().createLiveData(new String[]{"MaterialBean"}, false, new Callable<List<DBMaterialBean>>() {
      @Override
      public List<DBMaterialBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
          final int _cursorIndexOfCorverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "corverurl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSampleurl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleurl");
          final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final List<DBMaterialBean> _result = new ArrayList<DBMaterialBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DBMaterialBean _item;
            _item = new DBMaterialBean();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfVideourl)) {
              _item.videourl = null;
            } else {
              _item.videourl = _cursor.getString(_cursorIndexOfVideourl);
            }
            if (_cursor.isNull(_cursorIndexOfCorverurl)) {
              _item.corverurl = null;
            } else {
              _item.corverurl = _cursor.getString(_cursorIndexOfCorverurl);
            }
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getString(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSampleurl)) {
              _item.sampleurl = null;
            } else {
              _item.sampleurl = _cursor.getString(_cursorIndexOfSampleurl);
            }
            if (_cursor.isNull(_cursorIndexOfFontsize)) {
              _item.fontsize = null;
            } else {
              _item.fontsize = _cursor.getString(_cursorIndexOfFontsize);
            }
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _item.localPath = null;
            } else {
              _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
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

  // The future resolves to the number of rows removed, which is 0 when the bean's id matches
  // nothing.
  @Override
  public ListenableFuture<Integer> delete(final DBMaterialBean bean) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds only the bean's id through deleteAdapter and returns the rows removed; a
          // throw here skips setTransactionSuccessful, so endTransaction rolls back.
          int _total = deleteAdapter.handle(bean);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }
}
