/*
 * Stores DBWorkInfo records in the SQLite table WorkInfo through Room and reads them back. Writes
 * return ListenableFutures, and each write runs one statement inside its own transaction. Reads
 * return LiveData that re-runs its query whenever the invalidation tracker reports a write to
 * WorkInfo. All operations share the RoomDatabase given to the constructor and the statement
 * objects built there once. The 34 columns are bound and read in one fixed order, and the entity's
 * key field is stored under the column keyField. Nullable strings map to SQL NULL in both
 * directions, while workID, timeStamp, videoRatio, frameRate and type are always written as
 * numbers.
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
import com.dradato.playlet.network.bean.DBWorkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * WorkInfo dao
 */
public final class WorkInfoDaoImpl implements WorkInfoDao {
    /**
     * The database that every adapter, shared statement and query in this class runs against. It
     * also supplies the transaction calls used by the writes and the invalidation tracker that
     * drives the LiveData readers, so a write made through any method here triggers a re-run of
     * every active reader.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement used by insert(). It is built once in the constructor
     * and reused on every call, so its SQL text and its bind order stay fixed for the life of this
     * object and must match the table's column list exactly.
     */
    private final EntityInsertionAdapter<DBWorkInfo> __insertionAdapterOfDBWorkInfo;

    /**
     * Holds the DELETE used by delete(). It matches rows on the entity's workID alone, so the
     * passed object's other 33 fields are never compared with the stored row, and a stale or
     * partly filled object still removes the row with that id.
     */
    private final EntityDeletionOrUpdateAdapter<DBWorkInfo> __deletionAdapterOfDBWorkInfo;

    /**
     * Holds the UPDATE used by update(). It rewrites all 34 columns of the row whose workID equals
     * the entity's workID. Nothing is merged with the stored values, so a field left null in the
     * entity becomes NULL in the row.
     */
    private final EntityDeletionOrUpdateAdapter<DBWorkInfo> __updateAdapterOfDBWorkInfo;

    /**
     * Holds the compiled statement behind deleteById, handed out through acquire and released
     * again, so repeated calls do not re-parse the SQL. Each acquire has to be paired with a
     * release, and deleteById does this in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Only builds the four statement objects and touches no data. Each SQL string is compiled on
     * first use, so a database whose WorkInfo table lacks one of the columns named below fails
     * only when the first matching method runs, not when this object is created.
     */
    public WorkInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Turns one DBWorkInfo into one row. createQuery supplies the SQL text, and bind fills its
        // 34 placeholders from the entity in the same order as the column list.
        this.__insertionAdapterOfDBWorkInfo = new EntityInsertionAdapter<DBWorkInfo>(__db) {
            @Override
            public String createQuery() {
                // Placeholder k receives column k of the list. The first placeholder is wrapped in
                // nullif(?, 0), so a workID of 0 reaches SQLite as NULL. For an integer primary
                // key, SQLite then assigns a new rowid, which is how an unsaved entity gets its
                // id. OR REPLACE means that a row clashing on a unique key is deleted and the new
                // row is written in its place, instead of the insert failing. A nonzero workID
                // therefore overwrites the row that already has that id.
                return "INSERT OR REPLACE INTO `WorkInfo` (`workID`,`timeStamp`,`field`,`keyField`,`imagesUrl`,`imageLocal`,`videoLocal`,`mp3Url`,`srtUrl`,`txt`,`mainIdea`,`title`,`userId`,`status`,`imageSavePath`,`ttsSavePath`,`anchorId`,`anchorName`,`anchorSpeed`,`anchorVolume`,`bgmPath`,`bgmVolume`,`videoRatio`,`resolution`,`videoSubtitle`,`videoSubtitlePosition`,`videoSubtitleColor`,`videoSubtitleSize`,`mp4CachePath`,`mp4ExportPath`,`frameRate`,`type`,`error`,`bgmTemplate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind indexes are 1-based and must follow the column list in createQuery position by
            // position. Adding or removing a column means shifting every later index here and in
            // the update adapter, and adding or removing a name lookup in each of the five
            // readers.
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final DBWorkInfo entity) {
                // The workID is bound as a plain number and never as NULL. The nullif wrapper in
                // the SQL is the only place where a 0 turns into NULL.
                statement.bindLong(1, entity.workID);
                statement.bindLong(2, entity.timeStamp);
                // Each nullable string follows the same pattern: a null field binds SQL NULL,
                // otherwise the text is bound. The check is needed because Android's bindString
                // rejects a null argument.
                if (entity.field == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.field);
                }
                // The Java field is called key, but its column is keyField. The update adapter
                // binds it to keyField too, and the readers look it up under keyField, so the
                // field name and the column name have to change together.
                if (entity.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.key);
                }
                if (entity.imagesUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.imagesUrl);
                }
                if (entity.imageLocal == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.imageLocal);
                }
                if (entity.videoLocal == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.videoLocal);
                }
                if (entity.mp3Url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.mp3Url);
                }
                if (entity.srtUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.srtUrl);
                }
                if (entity.txt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.txt);
                }
                if (entity.mainIdea == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.mainIdea);
                }
                if (entity.title == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.title);
                }
                if (entity.userId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.userId);
                }
                if (entity.status == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.status);
                }
                if (entity.imageSavePath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.imageSavePath);
                }
                if (entity.ttsSavePath == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.ttsSavePath);
                }
                if (entity.anchorId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.anchorId);
                }
                if (entity.anchorName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.anchorName);
                }
                if (entity.anchorSpeed == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.anchorSpeed);
                }
                if (entity.anchorVolume == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.anchorVolume);
                }
                if (entity.bgmPath == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.bgmPath);
                }
                if (entity.bgmVolume == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.bgmVolume);
                }
                // videoRatio is a primitive and is written as a REAL with no null branch. The
                // readers take it back with getFloat.
                statement.bindDouble(23, entity.videoRatio);
                if (entity.resolution == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.resolution);
                }
                if (entity.videoSubtitle == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.videoSubtitle);
                }
                if (entity.videoSubtitlePosition == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.videoSubtitlePosition);
                }
                if (entity.videoSubtitleColor == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.videoSubtitleColor);
                }
                if (entity.videoSubtitleSize == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.videoSubtitleSize);
                }
                if (entity.mp4CachePath == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.mp4CachePath);
                }
                if (entity.mp4ExportPath == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.mp4ExportPath);
                }
                // frameRate and type are primitive numbers bound with bindLong and no null check,
                // so whatever number the entity holds is stored unchanged.
                statement.bindLong(31, entity.frameRate);
                statement.bindLong(32, entity.type);
                if (entity.error == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.error);
                }
                if (entity.bgmTemplate == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.bgmTemplate);
                }
            }
        };
        // Builds the deletion used by delete(). The adapter's handle method returns the number of
        // rows it removed, which is 0 when no row has the entity's workID.
        this.__deletionAdapterOfDBWorkInfo = new EntityDeletionOrUpdateAdapter<DBWorkInfo>(__db) {
            @Override
            public String createQuery() {
                // Matches on workID only. This is the single column that delete() depends on, and
                // the other fields of the passed entity may differ from the stored row without any
                // effect.
                return "DELETE FROM `WorkInfo` WHERE `workID` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final DBWorkInfo entity) {
                // The only placeholder takes workID. There is no nullif here, so an entity whose
                // workID is still 0 matches only a row actually stored with workID 0.
                statement.bindLong(1, entity.workID);
            }
        };
        // Builds the update used by update(). The SET list writes all 34 columns, and the WHERE
        // clause picks the row to change by workID.
        this.__updateAdapterOfDBWorkInfo = new EntityDeletionOrUpdateAdapter<DBWorkInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement with an error and undoes its own changes when a
                // constraint is violated, unlike the insert's OR REPLACE, which deletes the
                // clashing row. The error then fails update()'s future. workID appears twice, once
                // in SET and once in WHERE, which is why bind supplies 35 values against the
                // insert's 34.
                return "UPDATE OR ABORT `WorkInfo` SET `workID` = ?,`timeStamp` = ?,`field` = ?,`keyField` = ?,`imagesUrl` = ?,`imageLocal` = ?,`videoLocal` = ?,`mp3Url` = ?,`srtUrl` = ?,`txt` = ?,`mainIdea` = ?,`title` = ?,`userId` = ?,`status` = ?,`imageSavePath` = ?,`ttsSavePath` = ?,`anchorId` = ?,`anchorName` = ?,`anchorSpeed` = ?,`anchorVolume` = ?,`bgmPath` = ?,`bgmVolume` = ?,`videoRatio` = ?,`resolution` = ?,`videoSubtitle` = ?,`videoSubtitlePosition` = ?,`videoSubtitleColor` = ?,`videoSubtitleSize` = ?,`mp4CachePath` = ?,`mp4ExportPath` = ?,`frameRate` = ?,`type` = ?,`error` = ?,`bgmTemplate` = ? WHERE `workID` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final DBWorkInfo entity) {
                // Positions 1 to 34 repeat the insert's binding exactly, including the key field
                // going to keyField and the null check before each string. A change to one of the
                // two bind methods has to be made in the other as well.
                statement.bindLong(1, entity.workID);
                statement.bindLong(2, entity.timeStamp);
                if (entity.field == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.field);
                }
                if (entity.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.key);
                }
                if (entity.imagesUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.imagesUrl);
                }
                if (entity.imageLocal == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.imageLocal);
                }
                if (entity.videoLocal == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.videoLocal);
                }
                if (entity.mp3Url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.mp3Url);
                }
                if (entity.srtUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.srtUrl);
                }
                if (entity.txt == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.txt);
                }
                if (entity.mainIdea == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.mainIdea);
                }
                if (entity.title == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.title);
                }
                if (entity.userId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.userId);
                }
                if (entity.status == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.status);
                }
                if (entity.imageSavePath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.imageSavePath);
                }
                if (entity.ttsSavePath == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.ttsSavePath);
                }
                if (entity.anchorId == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.anchorId);
                }
                if (entity.anchorName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.anchorName);
                }
                if (entity.anchorSpeed == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.anchorSpeed);
                }
                if (entity.anchorVolume == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.anchorVolume);
                }
                if (entity.bgmPath == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.bgmPath);
                }
                if (entity.bgmVolume == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.bgmVolume);
                }
                // Written as a REAL with no null branch, exactly as in the insert.
                statement.bindDouble(23, entity.videoRatio);
                if (entity.resolution == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.resolution);
                }
                if (entity.videoSubtitle == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.videoSubtitle);
                }
                if (entity.videoSubtitlePosition == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.videoSubtitlePosition);
                }
                if (entity.videoSubtitleColor == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.videoSubtitleColor);
                }
                if (entity.videoSubtitleSize == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.videoSubtitleSize);
                }
                if (entity.mp4CachePath == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.mp4CachePath);
                }
                if (entity.mp4ExportPath == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.mp4ExportPath);
                }
                // frameRate and type are bound as integers in the same slots the insert uses, 31
                // and 32.
                statement.bindLong(31, entity.frameRate);
                statement.bindLong(32, entity.type);
                if (entity.error == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.error);
                }
                if (entity.bgmTemplate == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.bgmTemplate);
                }
                // Placeholder 35 is the WHERE workID. SET writes the same value at position 1, so
                // the row keeps its id. An entity whose workID is not in the table changes 0 rows,
                // and no row is created.
                statement.bindLong(35, entity.workID);
            }
        };
        // The shared statement behind deleteById. It takes no entity, only the bare id the caller
        // passes, so callers can remove a row without building a DBWorkInfo.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has the same effect as the delete adapter's SQL, keyed on the id argument
                // instead of an entity field.
                final String _query = "delete from WorkInfo where workID = ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column here is bound and read as a plain string, integer
     * or real. No type-converter class is needed to build this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Add work info
     */
    @Override
    public ListenableFuture<Long> insert(final DBWorkInfo workInfo) {
        // The true flag tells Room that the callable runs inside a transaction, so the work is
        // dispatched off the calling thread to the database's transaction executor. The returned
        // future completes with the row id, or fails with whatever the callable throws.
        return GuavaRoom.createListenableFuture(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Opening the transaction before the insert makes the insert and its commit a
                // single unit. If insertAndReturnId throws, setTransactionSuccessful is skipped
                // and endTransaction rolls the insert back.
                __db.beginTransaction();
                try {
                    // Returns the SQLite rowid of the row written. For a workID of 0, this is the
                    // id SQLite assigned, and callers need it to address the row later through
                    // getById, deleteById or update.
                    final Long _result = __insertionAdapterOfDBWorkInfo.insertAndReturnId(workInfo);
                    // Must come after the insert and before endTransaction. Without this call, the
                    // finally block would roll the insert back even when it succeeded.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Runs whether or not the insert succeeded. It commits if the transaction was
                    // marked successful and rolls back otherwise, so no transaction is left open
                    // on the executor thread.
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Get all work info
     *
     * @return {@link LiveData<List<DBWorkInfo>>}
     */
    @Override
    public LiveData<List<DBWorkInfo>> getAll() {
        // Has no ORDER BY, so rows arrive in whatever order SQLite scans the table. The
        // timeStamp-ordered readers further down give newest-first lists.
        final String _sql = "select * from WorkInfo";
        // Takes a query object from Room's pool with 0 parameters. It is held for the whole life
        // of the LiveData and goes back to the pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While the LiveData has active observers, Room runs call() on a background thread, and
        // runs it again each time the invalidation tracker reports a write to WorkInfo, emitting a
        // freshly built list each time. The false flag runs the query without wrapping it in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"WorkInfo"}, false, new Callable<List<DBWorkInfo>>() {
            @Override
            public List<DBWorkInfo> call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor into memory first, and the
                // null argument means the query cannot be cancelled. The cursor stays open until
                // the finally block closes it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per run rather than once per row.
                    // getColumnIndexOrThrow throws if a column is absent, so a table missing any
                    // of the 34 columns makes the whole run fail instead of yielding half-filled
                    // objects.
                    final int _cursorIndexOfWorkID = CursorUtil.getColumnIndexOrThrow(_cursor, "workID");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfField = CursorUtil.getColumnIndexOrThrow(_cursor, "field");
                    // The entity's key field comes from the column keyField, which mirrors the
                    // insert and update binds.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "keyField");
                    final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
                    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocal");
                    final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
                    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Url");
                    final int _cursorIndexOfSrtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "srtUrl");
                    final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
                    final int _cursorIndexOfMainIdea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainIdea");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImageSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavePath");
                    final int _cursorIndexOfTtsSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSavePath");
                    final int _cursorIndexOfAnchorId = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorId");
                    final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorName");
                    final int _cursorIndexOfAnchorSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorSpeed");
                    final int _cursorIndexOfAnchorVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorVolume");
                    final int _cursorIndexOfBgmPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmPath");
                    final int _cursorIndexOfBgmVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmVolume");
                    final int _cursorIndexOfVideoRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRatio");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfVideoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitle");
                    final int _cursorIndexOfVideoSubtitlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitlePosition");
                    final int _cursorIndexOfVideoSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleColor");
                    final int _cursorIndexOfVideoSubtitleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleSize");
                    final int _cursorIndexOfMp4CachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4CachePath");
                    final int _cursorIndexOfMp4ExportPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4ExportPath");
                    final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfBgmTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmTemplate");
                    // The list is sized from the cursor's row count, so it does not grow while
                    // being filled. An empty table yields an empty list, never null.
                    final List<DBWorkInfo> _result = new ArrayList<DBWorkInfo>(_cursor.getCount());
                    // The cursor starts before the first row, so each pass of the loop reads
                    // exactly one row, and the loop ends after the last row.
                    while (_cursor.moveToNext()) {
                        final DBWorkInfo _item;
                        _item = new DBWorkInfo();
                        // workID, timeStamp, frameRate and type are read into primitives without
                        // an isNull check, unlike the string columns, so these columns are
                        // expected to hold numbers. workID is read with getInt, whereas the writes
                        // bind it as a long.
                        _item.workID = _cursor.getInt(_cursorIndexOfWorkID);
                        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        // Each string column is tested for NULL first, so a stored NULL becomes a
                        // Java null explicitly rather than depending on what getString returns for
                        // it.
                        if (_cursor.isNull(_cursorIndexOfField)) {
                            _item.field = null;
                        } else {
                            _item.field = _cursor.getString(_cursorIndexOfField);
                        }
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _item.key = null;
                        } else {
                            _item.key = _cursor.getString(_cursorIndexOfKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfImagesUrl)) {
                            _item.imagesUrl = null;
                        } else {
                            _item.imagesUrl = _cursor.getString(_cursorIndexOfImagesUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageLocal)) {
                            _item.imageLocal = null;
                        } else {
                            _item.imageLocal = _cursor.getString(_cursorIndexOfImageLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoLocal)) {
                            _item.videoLocal = null;
                        } else {
                            _item.videoLocal = _cursor.getString(_cursorIndexOfVideoLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
                            _item.mp3Url = null;
                        } else {
                            _item.mp3Url = _cursor.getString(_cursorIndexOfMp3Url);
                        }
                        if (_cursor.isNull(_cursorIndexOfSrtUrl)) {
                            _item.srtUrl = null;
                        } else {
                            _item.srtUrl = _cursor.getString(_cursorIndexOfSrtUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfTxt)) {
                            _item.txt = null;
                        } else {
                            _item.txt = _cursor.getString(_cursorIndexOfTxt);
                        }
                        if (_cursor.isNull(_cursorIndexOfMainIdea)) {
                            _item.mainIdea = null;
                        } else {
                            _item.mainIdea = _cursor.getString(_cursorIndexOfMainIdea);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _item.status = null;
                        } else {
                            _item.status = _cursor.getString(_cursorIndexOfStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageSavePath)) {
                            _item.imageSavePath = null;
                        } else {
                            _item.imageSavePath = _cursor.getString(_cursorIndexOfImageSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfTtsSavePath)) {
                            _item.ttsSavePath = null;
                        } else {
                            _item.ttsSavePath = _cursor.getString(_cursorIndexOfTtsSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorId)) {
                            _item.anchorId = null;
                        } else {
                            _item.anchorId = _cursor.getString(_cursorIndexOfAnchorId);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
                            _item.anchorName = null;
                        } else {
                            _item.anchorName = _cursor.getString(_cursorIndexOfAnchorName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorSpeed)) {
                            _item.anchorSpeed = null;
                        } else {
                            _item.anchorSpeed = _cursor.getString(_cursorIndexOfAnchorSpeed);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorVolume)) {
                            _item.anchorVolume = null;
                        } else {
                            _item.anchorVolume = _cursor.getString(_cursorIndexOfAnchorVolume);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmPath)) {
                            _item.bgmPath = null;
                        } else {
                            _item.bgmPath = _cursor.getString(_cursorIndexOfBgmPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmVolume)) {
                            _item.bgmVolume = null;
                        } else {
                            _item.bgmVolume = _cursor.getString(_cursorIndexOfBgmVolume);
                        }
                        // Read as a float, the counterpart of bindDouble in the two adapters. Like
                        // the other primitives, it has no null branch.
                        _item.videoRatio = _cursor.getFloat(_cursorIndexOfVideoRatio);
                        if (_cursor.isNull(_cursorIndexOfResolution)) {
                            _item.resolution = null;
                        } else {
                            _item.resolution = _cursor.getString(_cursorIndexOfResolution);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitle)) {
                            _item.videoSubtitle = null;
                        } else {
                            _item.videoSubtitle = _cursor.getString(_cursorIndexOfVideoSubtitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitlePosition)) {
                            _item.videoSubtitlePosition = null;
                        } else {
                            _item.videoSubtitlePosition = _cursor.getString(_cursorIndexOfVideoSubtitlePosition);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleColor)) {
                            _item.videoSubtitleColor = null;
                        } else {
                            _item.videoSubtitleColor = _cursor.getString(_cursorIndexOfVideoSubtitleColor);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleSize)) {
                            _item.videoSubtitleSize = null;
                        } else {
                            _item.videoSubtitleSize = _cursor.getString(_cursorIndexOfVideoSubtitleSize);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4CachePath)) {
                            _item.mp4CachePath = null;
                        } else {
                            _item.mp4CachePath = _cursor.getString(_cursorIndexOfMp4CachePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4ExportPath)) {
                            _item.mp4ExportPath = null;
                        } else {
                            _item.mp4ExportPath = _cursor.getString(_cursorIndexOfMp4ExportPath);
                        }
                        // Both frameRate and type come back as ints from columns that the adapters
                        // fill with bindLong.
                        _item.frameRate = _cursor.getInt(_cursorIndexOfFrameRate);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _item.error = null;
                        } else {
                            _item.error = _cursor.getString(_cursorIndexOfError);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmTemplate)) {
                            _item.bgmTemplate = null;
                        } else {
                            _item.bgmTemplate = _cursor.getString(_cursorIndexOfBgmTemplate);
                        }
                        _result.add(_item);
                    }
                    // Handed back to Room, which posts the list as the LiveData's new value. Each
                    // run creates new DBWorkInfo objects, so editing an emitted object does not
                    // change the table until it is passed to update or insert.
                    return _result;
                } finally {
                    // Closing the cursor in finally frees it even when a column lookup throws, so
                    // repeated re-runs after writes do not leave cursors open.
                    _cursor.close();
                }
            }

            // The pooled query is reused by every re-run of call(), so it cannot be released after
            // a single run. Releasing it when this callable is garbage collected happens only once
            // no further run is possible.
            @Override
            protected void finalize() {
                // Returns the query object to Room's pool, where a later query can take it again.
                _statement.release();
            }
        });
    }

    /**
     * Get page.
     *
     * @param startIndex number of rows to skip
     * @param size       maximum number of rows
     */
    @Override
    public LiveData<List<DBWorkInfo>> getPage(final long startIndex, final long size) {
        // In SQLite, LIMIT a, b means skip a rows and then return up to b rows, so the first
        // placeholder is the offset and the second is the count. For example, startIndex 20 with
        // size 10 returns the 21st to 30th newest rows by timeStamp. A negative size lifts the
        // upper bound.
        final String _sql = "select  * from WorkInfo order by timeStamp desc limit ?, ?";
        // Two parameters, both bound just below. Their values stay fixed for the life of the
        // returned LiveData, so moving to another page means calling getPage again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // startIndex goes into the offset slot and size into the count slot. Swapping the two
        // would return a different window.
        _statement.bindLong(1, startIndex);
        _statement.bindLong(2, size);
        // Every write to WorkInfo re-runs this page query. A newly inserted row with a later
        // timeStamp therefore pushes each row on the page one place down, and the last row moves
        // to the next page.
        return __db.getInvalidationTracker().createLiveData(new String[]{"WorkInfo"}, false, new Callable<List<DBWorkInfo>>() {
            @Override
            public List<DBWorkInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWorkID = CursorUtil.getColumnIndexOrThrow(_cursor, "workID");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfField = CursorUtil.getColumnIndexOrThrow(_cursor, "field");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "keyField");
                    final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
                    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocal");
                    final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
                    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Url");
                    final int _cursorIndexOfSrtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "srtUrl");
                    final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
                    final int _cursorIndexOfMainIdea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainIdea");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImageSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavePath");
                    final int _cursorIndexOfTtsSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSavePath");
                    final int _cursorIndexOfAnchorId = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorId");
                    final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorName");
                    final int _cursorIndexOfAnchorSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorSpeed");
                    final int _cursorIndexOfAnchorVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorVolume");
                    final int _cursorIndexOfBgmPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmPath");
                    final int _cursorIndexOfBgmVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmVolume");
                    final int _cursorIndexOfVideoRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRatio");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfVideoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitle");
                    final int _cursorIndexOfVideoSubtitlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitlePosition");
                    final int _cursorIndexOfVideoSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleColor");
                    final int _cursorIndexOfVideoSubtitleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleSize");
                    final int _cursorIndexOfMp4CachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4CachePath");
                    final int _cursorIndexOfMp4ExportPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4ExportPath");
                    final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfBgmTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmTemplate");
                    // Holds at most size rows. Once startIndex passes the end of the table, the
                    // list is empty rather than null.
                    final List<DBWorkInfo> _result = new ArrayList<DBWorkInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DBWorkInfo _item;
                        _item = new DBWorkInfo();
                        _item.workID = _cursor.getInt(_cursorIndexOfWorkID);
                        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        if (_cursor.isNull(_cursorIndexOfField)) {
                            _item.field = null;
                        } else {
                            _item.field = _cursor.getString(_cursorIndexOfField);
                        }
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _item.key = null;
                        } else {
                            _item.key = _cursor.getString(_cursorIndexOfKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfImagesUrl)) {
                            _item.imagesUrl = null;
                        } else {
                            _item.imagesUrl = _cursor.getString(_cursorIndexOfImagesUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageLocal)) {
                            _item.imageLocal = null;
                        } else {
                            _item.imageLocal = _cursor.getString(_cursorIndexOfImageLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoLocal)) {
                            _item.videoLocal = null;
                        } else {
                            _item.videoLocal = _cursor.getString(_cursorIndexOfVideoLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
                            _item.mp3Url = null;
                        } else {
                            _item.mp3Url = _cursor.getString(_cursorIndexOfMp3Url);
                        }
                        if (_cursor.isNull(_cursorIndexOfSrtUrl)) {
                            _item.srtUrl = null;
                        } else {
                            _item.srtUrl = _cursor.getString(_cursorIndexOfSrtUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfTxt)) {
                            _item.txt = null;
                        } else {
                            _item.txt = _cursor.getString(_cursorIndexOfTxt);
                        }
                        if (_cursor.isNull(_cursorIndexOfMainIdea)) {
                            _item.mainIdea = null;
                        } else {
                            _item.mainIdea = _cursor.getString(_cursorIndexOfMainIdea);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _item.status = null;
                        } else {
                            _item.status = _cursor.getString(_cursorIndexOfStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageSavePath)) {
                            _item.imageSavePath = null;
                        } else {
                            _item.imageSavePath = _cursor.getString(_cursorIndexOfImageSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfTtsSavePath)) {
                            _item.ttsSavePath = null;
                        } else {
                            _item.ttsSavePath = _cursor.getString(_cursorIndexOfTtsSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorId)) {
                            _item.anchorId = null;
                        } else {
                            _item.anchorId = _cursor.getString(_cursorIndexOfAnchorId);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
                            _item.anchorName = null;
                        } else {
                            _item.anchorName = _cursor.getString(_cursorIndexOfAnchorName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorSpeed)) {
                            _item.anchorSpeed = null;
                        } else {
                            _item.anchorSpeed = _cursor.getString(_cursorIndexOfAnchorSpeed);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorVolume)) {
                            _item.anchorVolume = null;
                        } else {
                            _item.anchorVolume = _cursor.getString(_cursorIndexOfAnchorVolume);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmPath)) {
                            _item.bgmPath = null;
                        } else {
                            _item.bgmPath = _cursor.getString(_cursorIndexOfBgmPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmVolume)) {
                            _item.bgmVolume = null;
                        } else {
                            _item.bgmVolume = _cursor.getString(_cursorIndexOfBgmVolume);
                        }
                        _item.videoRatio = _cursor.getFloat(_cursorIndexOfVideoRatio);
                        if (_cursor.isNull(_cursorIndexOfResolution)) {
                            _item.resolution = null;
                        } else {
                            _item.resolution = _cursor.getString(_cursorIndexOfResolution);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitle)) {
                            _item.videoSubtitle = null;
                        } else {
                            _item.videoSubtitle = _cursor.getString(_cursorIndexOfVideoSubtitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitlePosition)) {
                            _item.videoSubtitlePosition = null;
                        } else {
                            _item.videoSubtitlePosition = _cursor.getString(_cursorIndexOfVideoSubtitlePosition);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleColor)) {
                            _item.videoSubtitleColor = null;
                        } else {
                            _item.videoSubtitleColor = _cursor.getString(_cursorIndexOfVideoSubtitleColor);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleSize)) {
                            _item.videoSubtitleSize = null;
                        } else {
                            _item.videoSubtitleSize = _cursor.getString(_cursorIndexOfVideoSubtitleSize);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4CachePath)) {
                            _item.mp4CachePath = null;
                        } else {
                            _item.mp4CachePath = _cursor.getString(_cursorIndexOfMp4CachePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4ExportPath)) {
                            _item.mp4ExportPath = null;
                        } else {
                            _item.mp4ExportPath = _cursor.getString(_cursorIndexOfMp4ExportPath);
                        }
                        _item.frameRate = _cursor.getInt(_cursorIndexOfFrameRate);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _item.error = null;
                        } else {
                            _item.error = _cursor.getString(_cursorIndexOfError);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmTemplate)) {
                            _item.bgmTemplate = null;
                        } else {
                            _item.bgmTemplate = _cursor.getString(_cursorIndexOfBgmTemplate);
                        }
                        // Rows are added in cursor order, which here is timeStamp descending. Rows
                        // with equal timeStamp have no fixed order among themselves and can swap
                        // between page boundaries.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query still carries startIndex and size, so it is released only when this
            // callable can no longer run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Delete work info by workID
     */
    @Override
    public ListenableFuture<Integer> deleteById(final long workID) {
        // Dispatched to the transaction executor like the other writes. The future yields the
        // number of rows removed, which is 0 when no row has this workID.
        return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Hands out the shared compiled statement. The bind below overwrites whatever
                // value the previous caller left in slot 1.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                // The id is bound before the transaction opens. Binding does not touch the table,
                // so this order has no effect on what the transaction covers.
                _stmt.bindLong(1, workID);
                // Even a single DELETE runs in an explicit transaction here, so it commits as one
                // unit and rolls back cleanly if executeUpdateDelete throws.
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns how many rows the DELETE changed, boxed into an
                    // Integer for the future.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Ends the transaction before the statement goes back, so the commit or
                    // rollback happens while this call still holds the statement.
                    __db.endTransaction();
                    // The release has to happen even on failure. Otherwise the shared statement
                    // stays marked as in use, and every later acquire compiles a fresh statement
                    // instead of reusing it.
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        });
    }

    /**
     * Get WorkInfo by id
     */
    @Override
    public LiveData<DBWorkInfo> getById(final long workID) {
        // Selects the rows with this workID. Only the first one is turned into an object below.
        final String _sql = "select  * from WorkInfo where workID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is bound once, so this LiveData follows that one workID for its whole life.
        _statement.bindLong(1, workID);
        // Re-runs after every write to WorkInfo, including writes to other rows, so observers can
        // receive equal objects several times in a row.
        return __db.getInvalidationTracker().createLiveData(new String[]{"WorkInfo"}, false, new Callable<DBWorkInfo>() {
            @Override
            public DBWorkInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All 34 column positions are resolved before the first row is checked, so a
                    // missing column throws even when no row matches.
                    final int _cursorIndexOfWorkID = CursorUtil.getColumnIndexOrThrow(_cursor, "workID");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfField = CursorUtil.getColumnIndexOrThrow(_cursor, "field");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "keyField");
                    final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
                    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocal");
                    final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
                    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Url");
                    final int _cursorIndexOfSrtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "srtUrl");
                    final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
                    final int _cursorIndexOfMainIdea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainIdea");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImageSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavePath");
                    final int _cursorIndexOfTtsSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSavePath");
                    final int _cursorIndexOfAnchorId = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorId");
                    final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorName");
                    final int _cursorIndexOfAnchorSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorSpeed");
                    final int _cursorIndexOfAnchorVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorVolume");
                    final int _cursorIndexOfBgmPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmPath");
                    final int _cursorIndexOfBgmVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmVolume");
                    final int _cursorIndexOfVideoRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRatio");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfVideoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitle");
                    final int _cursorIndexOfVideoSubtitlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitlePosition");
                    final int _cursorIndexOfVideoSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleColor");
                    final int _cursorIndexOfVideoSubtitleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleSize");
                    final int _cursorIndexOfMp4CachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4CachePath");
                    final int _cursorIndexOfMp4ExportPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4ExportPath");
                    final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfBgmTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmTemplate");
                    // Declared final and assigned in both branches of the if below, so every path
                    // sets it exactly once before the return.
                    final DBWorkInfo _result;
                    // moveToFirst returns false for an empty result. That is the not-found case
                    // handled in the else branch.
                    if (_cursor.moveToFirst()) {
                        _result = new DBWorkInfo();
                        _result.workID = _cursor.getInt(_cursorIndexOfWorkID);
                        _result.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        if (_cursor.isNull(_cursorIndexOfField)) {
                            _result.field = null;
                        } else {
                            _result.field = _cursor.getString(_cursorIndexOfField);
                        }
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _result.key = null;
                        } else {
                            _result.key = _cursor.getString(_cursorIndexOfKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfImagesUrl)) {
                            _result.imagesUrl = null;
                        } else {
                            _result.imagesUrl = _cursor.getString(_cursorIndexOfImagesUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageLocal)) {
                            _result.imageLocal = null;
                        } else {
                            _result.imageLocal = _cursor.getString(_cursorIndexOfImageLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoLocal)) {
                            _result.videoLocal = null;
                        } else {
                            _result.videoLocal = _cursor.getString(_cursorIndexOfVideoLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
                            _result.mp3Url = null;
                        } else {
                            _result.mp3Url = _cursor.getString(_cursorIndexOfMp3Url);
                        }
                        if (_cursor.isNull(_cursorIndexOfSrtUrl)) {
                            _result.srtUrl = null;
                        } else {
                            _result.srtUrl = _cursor.getString(_cursorIndexOfSrtUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfTxt)) {
                            _result.txt = null;
                        } else {
                            _result.txt = _cursor.getString(_cursorIndexOfTxt);
                        }
                        if (_cursor.isNull(_cursorIndexOfMainIdea)) {
                            _result.mainIdea = null;
                        } else {
                            _result.mainIdea = _cursor.getString(_cursorIndexOfMainIdea);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _result.title = null;
                        } else {
                            _result.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _result.userId = null;
                        } else {
                            _result.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _result.status = null;
                        } else {
                            _result.status = _cursor.getString(_cursorIndexOfStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageSavePath)) {
                            _result.imageSavePath = null;
                        } else {
                            _result.imageSavePath = _cursor.getString(_cursorIndexOfImageSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfTtsSavePath)) {
                            _result.ttsSavePath = null;
                        } else {
                            _result.ttsSavePath = _cursor.getString(_cursorIndexOfTtsSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorId)) {
                            _result.anchorId = null;
                        } else {
                            _result.anchorId = _cursor.getString(_cursorIndexOfAnchorId);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
                            _result.anchorName = null;
                        } else {
                            _result.anchorName = _cursor.getString(_cursorIndexOfAnchorName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorSpeed)) {
                            _result.anchorSpeed = null;
                        } else {
                            _result.anchorSpeed = _cursor.getString(_cursorIndexOfAnchorSpeed);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorVolume)) {
                            _result.anchorVolume = null;
                        } else {
                            _result.anchorVolume = _cursor.getString(_cursorIndexOfAnchorVolume);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmPath)) {
                            _result.bgmPath = null;
                        } else {
                            _result.bgmPath = _cursor.getString(_cursorIndexOfBgmPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmVolume)) {
                            _result.bgmVolume = null;
                        } else {
                            _result.bgmVolume = _cursor.getString(_cursorIndexOfBgmVolume);
                        }
                        _result.videoRatio = _cursor.getFloat(_cursorIndexOfVideoRatio);
                        if (_cursor.isNull(_cursorIndexOfResolution)) {
                            _result.resolution = null;
                        } else {
                            _result.resolution = _cursor.getString(_cursorIndexOfResolution);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitle)) {
                            _result.videoSubtitle = null;
                        } else {
                            _result.videoSubtitle = _cursor.getString(_cursorIndexOfVideoSubtitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitlePosition)) {
                            _result.videoSubtitlePosition = null;
                        } else {
                            _result.videoSubtitlePosition = _cursor.getString(_cursorIndexOfVideoSubtitlePosition);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleColor)) {
                            _result.videoSubtitleColor = null;
                        } else {
                            _result.videoSubtitleColor = _cursor.getString(_cursorIndexOfVideoSubtitleColor);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleSize)) {
                            _result.videoSubtitleSize = null;
                        } else {
                            _result.videoSubtitleSize = _cursor.getString(_cursorIndexOfVideoSubtitleSize);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4CachePath)) {
                            _result.mp4CachePath = null;
                        } else {
                            _result.mp4CachePath = _cursor.getString(_cursorIndexOfMp4CachePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4ExportPath)) {
                            _result.mp4ExportPath = null;
                        } else {
                            _result.mp4ExportPath = _cursor.getString(_cursorIndexOfMp4ExportPath);
                        }
                        _result.frameRate = _cursor.getInt(_cursorIndexOfFrameRate);
                        _result.type = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _result.error = null;
                        } else {
                            _result.error = _cursor.getString(_cursorIndexOfError);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmTemplate)) {
                            _result.bgmTemplate = null;
                        } else {
                            _result.bgmTemplate = _cursor.getString(_cursorIndexOfBgmTemplate);
                        }
                    } else {
                        // No row has this workID, for example after delete or deleteById removed
                        // it, so the LiveData emits null and observers have to handle a null
                        // value.
                        _result = null;
                    }
                    // Returned to Room as the LiveData's value, whether it is an object or null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled single-parameter query once this LiveData's callable can no
            // longer run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Get latest work info detail
     */
    @Override
    public LiveData<List<DBWorkInfo>> getLatest(final long limit) {
        // Sorts newest first by timeStamp and caps the result at limit rows. For example, limit 5
        // on a 12-row table returns the 5 rows with the largest timeStamp. A negative limit
        // returns all rows.
        final String _sql = "select  * from WorkInfo order by timeStamp desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The only bound value, and it stays fixed for this LiveData.
        _statement.bindLong(1, limit);
        // Re-runs on every write to WorkInfo, so the emitted list follows the current newest rows
        // up to the limit.
        return __db.getInvalidationTracker().createLiveData(new String[]{"WorkInfo"}, false, new Callable<List<DBWorkInfo>>() {
            @Override
            public List<DBWorkInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWorkID = CursorUtil.getColumnIndexOrThrow(_cursor, "workID");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfField = CursorUtil.getColumnIndexOrThrow(_cursor, "field");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "keyField");
                    final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
                    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocal");
                    final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
                    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Url");
                    final int _cursorIndexOfSrtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "srtUrl");
                    final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
                    final int _cursorIndexOfMainIdea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainIdea");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImageSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavePath");
                    final int _cursorIndexOfTtsSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSavePath");
                    final int _cursorIndexOfAnchorId = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorId");
                    final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorName");
                    final int _cursorIndexOfAnchorSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorSpeed");
                    final int _cursorIndexOfAnchorVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorVolume");
                    final int _cursorIndexOfBgmPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmPath");
                    final int _cursorIndexOfBgmVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmVolume");
                    final int _cursorIndexOfVideoRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRatio");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfVideoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitle");
                    final int _cursorIndexOfVideoSubtitlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitlePosition");
                    final int _cursorIndexOfVideoSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleColor");
                    final int _cursorIndexOfVideoSubtitleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleSize");
                    final int _cursorIndexOfMp4CachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4CachePath");
                    final int _cursorIndexOfMp4ExportPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4ExportPath");
                    final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfBgmTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmTemplate");
                    // Empty when the table is empty or limit is 0.
                    final List<DBWorkInfo> _result = new ArrayList<DBWorkInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DBWorkInfo _item;
                        _item = new DBWorkInfo();
                        _item.workID = _cursor.getInt(_cursorIndexOfWorkID);
                        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        if (_cursor.isNull(_cursorIndexOfField)) {
                            _item.field = null;
                        } else {
                            _item.field = _cursor.getString(_cursorIndexOfField);
                        }
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _item.key = null;
                        } else {
                            _item.key = _cursor.getString(_cursorIndexOfKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfImagesUrl)) {
                            _item.imagesUrl = null;
                        } else {
                            _item.imagesUrl = _cursor.getString(_cursorIndexOfImagesUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageLocal)) {
                            _item.imageLocal = null;
                        } else {
                            _item.imageLocal = _cursor.getString(_cursorIndexOfImageLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoLocal)) {
                            _item.videoLocal = null;
                        } else {
                            _item.videoLocal = _cursor.getString(_cursorIndexOfVideoLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
                            _item.mp3Url = null;
                        } else {
                            _item.mp3Url = _cursor.getString(_cursorIndexOfMp3Url);
                        }
                        if (_cursor.isNull(_cursorIndexOfSrtUrl)) {
                            _item.srtUrl = null;
                        } else {
                            _item.srtUrl = _cursor.getString(_cursorIndexOfSrtUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfTxt)) {
                            _item.txt = null;
                        } else {
                            _item.txt = _cursor.getString(_cursorIndexOfTxt);
                        }
                        if (_cursor.isNull(_cursorIndexOfMainIdea)) {
                            _item.mainIdea = null;
                        } else {
                            _item.mainIdea = _cursor.getString(_cursorIndexOfMainIdea);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _item.status = null;
                        } else {
                            _item.status = _cursor.getString(_cursorIndexOfStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageSavePath)) {
                            _item.imageSavePath = null;
                        } else {
                            _item.imageSavePath = _cursor.getString(_cursorIndexOfImageSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfTtsSavePath)) {
                            _item.ttsSavePath = null;
                        } else {
                            _item.ttsSavePath = _cursor.getString(_cursorIndexOfTtsSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorId)) {
                            _item.anchorId = null;
                        } else {
                            _item.anchorId = _cursor.getString(_cursorIndexOfAnchorId);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
                            _item.anchorName = null;
                        } else {
                            _item.anchorName = _cursor.getString(_cursorIndexOfAnchorName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorSpeed)) {
                            _item.anchorSpeed = null;
                        } else {
                            _item.anchorSpeed = _cursor.getString(_cursorIndexOfAnchorSpeed);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorVolume)) {
                            _item.anchorVolume = null;
                        } else {
                            _item.anchorVolume = _cursor.getString(_cursorIndexOfAnchorVolume);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmPath)) {
                            _item.bgmPath = null;
                        } else {
                            _item.bgmPath = _cursor.getString(_cursorIndexOfBgmPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmVolume)) {
                            _item.bgmVolume = null;
                        } else {
                            _item.bgmVolume = _cursor.getString(_cursorIndexOfBgmVolume);
                        }
                        _item.videoRatio = _cursor.getFloat(_cursorIndexOfVideoRatio);
                        if (_cursor.isNull(_cursorIndexOfResolution)) {
                            _item.resolution = null;
                        } else {
                            _item.resolution = _cursor.getString(_cursorIndexOfResolution);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitle)) {
                            _item.videoSubtitle = null;
                        } else {
                            _item.videoSubtitle = _cursor.getString(_cursorIndexOfVideoSubtitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitlePosition)) {
                            _item.videoSubtitlePosition = null;
                        } else {
                            _item.videoSubtitlePosition = _cursor.getString(_cursorIndexOfVideoSubtitlePosition);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleColor)) {
                            _item.videoSubtitleColor = null;
                        } else {
                            _item.videoSubtitleColor = _cursor.getString(_cursorIndexOfVideoSubtitleColor);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleSize)) {
                            _item.videoSubtitleSize = null;
                        } else {
                            _item.videoSubtitleSize = _cursor.getString(_cursorIndexOfVideoSubtitleSize);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4CachePath)) {
                            _item.mp4CachePath = null;
                        } else {
                            _item.mp4CachePath = _cursor.getString(_cursorIndexOfMp4CachePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4ExportPath)) {
                            _item.mp4ExportPath = null;
                        } else {
                            _item.mp4ExportPath = _cursor.getString(_cursorIndexOfMp4ExportPath);
                        }
                        _item.frameRate = _cursor.getInt(_cursorIndexOfFrameRate);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _item.error = null;
                        } else {
                            _item.error = _cursor.getString(_cursorIndexOfError);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmTemplate)) {
                            _item.bgmTemplate = null;
                        } else {
                            _item.bgmTemplate = _cursor.getString(_cursorIndexOfBgmTemplate);
                        }
                        _result.add(_item);
                    }
                    // The list is in timeStamp-descending order, as the query returned it.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query once this callable is no longer reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Updates the stored row whose workID matches the entity. The future completes with the number
     * of rows changed, which is 0 when no row has that workID, and no row is inserted in that
     * case.
     */
    @Override
    public ListenableFuture<Integer> update(final DBWorkInfo workInfo) {
        // Dispatched to the transaction executor, the same as insert and the two deletes.
        return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Starts at 0 and takes the adapter's count. With one entity, it equals that
                // single count.
                int _total = 0;
                __db.beginTransaction();
                try {
                    // handle binds the 35 values and runs the UPDATE OR ABORT, returning the
                    // number of rows affected. A constraint error throws here, which skips the
                    // success mark below.
                    _total += __updateAdapterOfDBWorkInfo.handle(workInfo);
                    // Marks the transaction for commit only after handle has returned normally.
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    // Commits if the success mark was reached and rolls back otherwise, so a
                    // failed update leaves the row as it was.
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Get latest work info detail with offset.
     *
     * @param offset 偏移量
     * @param limit  每页数量
     */
    @Override
    public LiveData<List<DBWorkInfo>> getLatestOffset(final long offset, final long limit) {
        // LIMIT ? OFFSET ? takes the count first and the skip second, the reverse of getPage's
        // LIMIT a, b form, so the binds below come in the other order. For example, offset 10 with
        // limit 5 returns the 11th to 15th newest rows, the same window as getPage(10, 5).
        final String _sql = "select  * from WorkInfo order by timeStamp desc limit ? offset ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // limit fills slot 1, which is the LIMIT count.
        _statement.bindLong(1, limit);
        // offset fills slot 2, which is the number of rows to skip.
        _statement.bindLong(2, offset);
        // Behaves like getPage on writes: a new row with a later timeStamp moves every later row
        // down one place, so consecutive pages can repeat a row.
        return __db.getInvalidationTracker().createLiveData(new String[]{"WorkInfo"}, false, new Callable<List<DBWorkInfo>>() {
            @Override
            public List<DBWorkInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWorkID = CursorUtil.getColumnIndexOrThrow(_cursor, "workID");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfField = CursorUtil.getColumnIndexOrThrow(_cursor, "field");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "keyField");
                    final int _cursorIndexOfImagesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesUrl");
                    final int _cursorIndexOfImageLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocal");
                    final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
                    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Url");
                    final int _cursorIndexOfSrtUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "srtUrl");
                    final int _cursorIndexOfTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "txt");
                    final int _cursorIndexOfMainIdea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainIdea");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImageSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSavePath");
                    final int _cursorIndexOfTtsSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSavePath");
                    final int _cursorIndexOfAnchorId = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorId");
                    final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorName");
                    final int _cursorIndexOfAnchorSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorSpeed");
                    final int _cursorIndexOfAnchorVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorVolume");
                    final int _cursorIndexOfBgmPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmPath");
                    final int _cursorIndexOfBgmVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmVolume");
                    final int _cursorIndexOfVideoRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRatio");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfVideoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitle");
                    final int _cursorIndexOfVideoSubtitlePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitlePosition");
                    final int _cursorIndexOfVideoSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleColor");
                    final int _cursorIndexOfVideoSubtitleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSubtitleSize");
                    final int _cursorIndexOfMp4CachePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4CachePath");
                    final int _cursorIndexOfMp4ExportPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp4ExportPath");
                    final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfBgmTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmTemplate");
                    // Holds up to limit rows, and is empty once offset passes the end of the
                    // table.
                    final List<DBWorkInfo> _result = new ArrayList<DBWorkInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DBWorkInfo _item;
                        _item = new DBWorkInfo();
                        _item.workID = _cursor.getInt(_cursorIndexOfWorkID);
                        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        if (_cursor.isNull(_cursorIndexOfField)) {
                            _item.field = null;
                        } else {
                            _item.field = _cursor.getString(_cursorIndexOfField);
                        }
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _item.key = null;
                        } else {
                            _item.key = _cursor.getString(_cursorIndexOfKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfImagesUrl)) {
                            _item.imagesUrl = null;
                        } else {
                            _item.imagesUrl = _cursor.getString(_cursorIndexOfImagesUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageLocal)) {
                            _item.imageLocal = null;
                        } else {
                            _item.imageLocal = _cursor.getString(_cursorIndexOfImageLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoLocal)) {
                            _item.videoLocal = null;
                        } else {
                            _item.videoLocal = _cursor.getString(_cursorIndexOfVideoLocal);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp3Url)) {
                            _item.mp3Url = null;
                        } else {
                            _item.mp3Url = _cursor.getString(_cursorIndexOfMp3Url);
                        }
                        if (_cursor.isNull(_cursorIndexOfSrtUrl)) {
                            _item.srtUrl = null;
                        } else {
                            _item.srtUrl = _cursor.getString(_cursorIndexOfSrtUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfTxt)) {
                            _item.txt = null;
                        } else {
                            _item.txt = _cursor.getString(_cursorIndexOfTxt);
                        }
                        if (_cursor.isNull(_cursorIndexOfMainIdea)) {
                            _item.mainIdea = null;
                        } else {
                            _item.mainIdea = _cursor.getString(_cursorIndexOfMainIdea);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _item.status = null;
                        } else {
                            _item.status = _cursor.getString(_cursorIndexOfStatus);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageSavePath)) {
                            _item.imageSavePath = null;
                        } else {
                            _item.imageSavePath = _cursor.getString(_cursorIndexOfImageSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfTtsSavePath)) {
                            _item.ttsSavePath = null;
                        } else {
                            _item.ttsSavePath = _cursor.getString(_cursorIndexOfTtsSavePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorId)) {
                            _item.anchorId = null;
                        } else {
                            _item.anchorId = _cursor.getString(_cursorIndexOfAnchorId);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
                            _item.anchorName = null;
                        } else {
                            _item.anchorName = _cursor.getString(_cursorIndexOfAnchorName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorSpeed)) {
                            _item.anchorSpeed = null;
                        } else {
                            _item.anchorSpeed = _cursor.getString(_cursorIndexOfAnchorSpeed);
                        }
                        if (_cursor.isNull(_cursorIndexOfAnchorVolume)) {
                            _item.anchorVolume = null;
                        } else {
                            _item.anchorVolume = _cursor.getString(_cursorIndexOfAnchorVolume);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmPath)) {
                            _item.bgmPath = null;
                        } else {
                            _item.bgmPath = _cursor.getString(_cursorIndexOfBgmPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmVolume)) {
                            _item.bgmVolume = null;
                        } else {
                            _item.bgmVolume = _cursor.getString(_cursorIndexOfBgmVolume);
                        }
                        _item.videoRatio = _cursor.getFloat(_cursorIndexOfVideoRatio);
                        if (_cursor.isNull(_cursorIndexOfResolution)) {
                            _item.resolution = null;
                        } else {
                            _item.resolution = _cursor.getString(_cursorIndexOfResolution);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitle)) {
                            _item.videoSubtitle = null;
                        } else {
                            _item.videoSubtitle = _cursor.getString(_cursorIndexOfVideoSubtitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitlePosition)) {
                            _item.videoSubtitlePosition = null;
                        } else {
                            _item.videoSubtitlePosition = _cursor.getString(_cursorIndexOfVideoSubtitlePosition);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleColor)) {
                            _item.videoSubtitleColor = null;
                        } else {
                            _item.videoSubtitleColor = _cursor.getString(_cursorIndexOfVideoSubtitleColor);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoSubtitleSize)) {
                            _item.videoSubtitleSize = null;
                        } else {
                            _item.videoSubtitleSize = _cursor.getString(_cursorIndexOfVideoSubtitleSize);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4CachePath)) {
                            _item.mp4CachePath = null;
                        } else {
                            _item.mp4CachePath = _cursor.getString(_cursorIndexOfMp4CachePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfMp4ExportPath)) {
                            _item.mp4ExportPath = null;
                        } else {
                            _item.mp4ExportPath = _cursor.getString(_cursorIndexOfMp4ExportPath);
                        }
                        _item.frameRate = _cursor.getInt(_cursorIndexOfFrameRate);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _item.error = null;
                        } else {
                            _item.error = _cursor.getString(_cursorIndexOfError);
                        }
                        if (_cursor.isNull(_cursorIndexOfBgmTemplate)) {
                            _item.bgmTemplate = null;
                        } else {
                            _item.bgmTemplate = _cursor.getString(_cursorIndexOfBgmTemplate);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled two-parameter query when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * 删除作品
     */
    @Override
    public ListenableFuture<Integer> delete(final DBWorkInfo workInfo) {
        // Dispatched to the transaction executor, and the future yields how many rows were
        // deleted.
        return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Collects handle's count. With one entity, it is 0 or the number of rows stored
                // with that workID.
                int _total = 0;
                __db.beginTransaction();
                try {
                    // Only the entity's workID is bound, through the deletion adapter's single
                    // placeholder, and it is matched exactly, with no 0-to-NULL conversion.
                    _total += __deletionAdapterOfDBWorkInfo.handle(workInfo);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    // Commits when handle returned normally and rolls back when it threw, so the
                    // future fails with no row removed.
                    __db.endTransaction();
                }
            }
        });
    }
}
