/*
 * Each test resets the process-wide AppDatabase singleton by reflection and deletes its file, so
 * getInstance builds a fresh database. DAO writes return futures that the tests block on for up to
 * 10 seconds. Reads return LiveData, which read() drains by pumping the Robolectric main looper.
 * The migration tests write a raw SQLite file at an older user version before the first
 * getInstance call, so Room opens that file and must bring its schema up to date.
 */
package com.dradato.playlet.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dradato.playlet.db.entity.RecordEntity;
import com.dradato.playlet.network.bean.DBHistoryRecords;
import com.dradato.playlet.network.bean.DBMusicInfo;
import com.dradato.playlet.network.bean.DBWorkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The database the app opens (AppDatabase.getInstance): DAO writes and paged reads, and the
 * upgrade of files written by older versions.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resetting in setUp as well clears any instance or file left by earlier tests in the same
        // process.
        resetInstance();
    }

    @After
    public void tearDown() throws Exception {
        resetInstance();
    }

    /** The app keeps one database per process; each test starts from no file. */
    private void resetInstance() throws Exception {
        // instance is a private static field, hence the reflection; closing the old database first
        // releases the open file before it is deleted.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase old = (AppDatabase) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
        // With the file gone, the next getInstance starts empty, and the migration tests can write
        // their own old file under the same name.
        context.deleteDatabase(AppDatabase.DB_NAME);
    }

    /** Observes until the query has run once (Room computes on its executor, posts to main). */
    private static <T> T read(LiveData<T> liveData) throws InterruptedException {
        // One-element arrays let the lambda store results that this method reads afterwards; the
        // delivered value may be null (getById of a deleted row), so done, not box, marks arrival.
        final Object[] box = new Object[1];
        final boolean[] done = new boolean[1];
        Observer<T> observer = value -> {
            box[0] = value;
            done[0] = true;
        };
        liveData.observeForever(observer);
        // Polls for up to 10 seconds: idle() runs tasks posted to the main looper, and the sleep
        // gives the query's background thread time to finish.
        long end = System.currentTimeMillis() + 10_000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Removing the observer keeps this LiveData from staying active across the later reads of
        // the same test.
        liveData.removeObserver(observer);
        if (!done[0]) {
            throw new AssertionError("query gave no answer");
        }
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    /**
     * Gives every row a key derived from its title so a round trip can be checked; the tests
     * insert ascending timeStamps and expect the pages newest first.
     */
    private static DBWorkInfo work(String title, long timeStamp) {
        DBWorkInfo work = new DBWorkInfo();
        work.title = title;
        work.timeStamp = timeStamp;
        work.key = "k-" + title;
        work.videoRatio = 0.5625f;
        work.type = 4;
        return work;
    }

    @Test
    public void worksInsertPageAndDelete() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        // insert's future yields the new row id, kept so the same row can be deleted and looked up
        // later.
        long first = db.workInfoDao().insert(work("first", 1000)).get(10, TimeUnit.SECONDS);
        db.workInfoDao().insert(work("second", 2000)).get(10, TimeUnit.SECONDS);
        db.workInfoDao().insert(work("third", 3000)).get(10, TimeUnit.SECONDS);

        // Newest first: skip one, take two.
        List<DBWorkInfo> page = read(db.workInfoDao().getPage(1, 2));
        assertEquals(2, page.size());
        assertEquals("second", page.get(0).title);
        assertEquals("k-second", page.get(0).key);
        assertEquals(4, page.get(0).type);
        assertEquals("first", page.get(1).title);
        // Here the first argument acts as the offset: skipping two of third, second, first leaves
        // only first at index 0.
        assertEquals("first", read(db.workInfoDao().getLatestOffset(2, 5)).get(0).title);

        // deleteById's future gives the number of rows removed, 1 here, and a later getById of
        // that id yields null rather than an empty object.
        assertEquals(1, (int) db.workInfoDao().deleteById(first).get(10, TimeUnit.SECONDS));
        List<DBWorkInfo> all = read(db.workInfoDao().getAll());
        assertEquals(2, all.size());
        assertNull(read(db.workInfoDao().getById(first)));
    }

    @Test
    public void historyRecordsReadBackAsRecordEntities() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        DBHistoryRecords record = new DBHistoryRecords();
        record.timeStamp = 5;
        record.record = "提取的文案";
        long id = db.historyRecordsDao().insert(record).get(10, TimeUnit.SECONDS);

        // History rows written as DBHistoryRecords come back from the DAO as RecordEntity, a
        // different type carrying the same record text.
        RecordEntity entity = read(db.historyRecordsDao().getById(id));
        assertNotNull(entity);
        assertEquals("提取的文案", entity.record);
        assertEquals(1, read(db.historyRecordsDao().getLatest(10)).size());
    }

    @Test
    public void musicPageSkipsPageRowsAndTakesMax() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        for (int i = 1; i <= 3; i++) {
            DBMusicInfo music = new DBMusicInfo();
            music.name = "m" + i;
            music.timeStamp = i;
            db.musicInfoDao().insert(music).get(10, TimeUnit.SECONDS);
        }
        // Newest first (m3, m2, m1): at most 2 rows after skipping 1.
        List<DBMusicInfo> page = read(db.musicInfoDao().getPageByTimeStamp(2, 1));
        // For this DAO the limit comes first and the offset second, the reverse of workInfoDao's
        // getPage(1, 2).
        assertEquals(2, page.size());
        assertEquals("m2", page.get(0).name);
        assertEquals("m1", page.get(1).name);
    }

    /**
     * The WorkInfo columns as a version 1 file held them: key is stored as keyField, and there is
     * no imageLocal, type, error or bgmTemplate column.
     */
    private static final String WORK_V1_COLUMNS = "`workID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`timeStamp` INTEGER NOT NULL, `field` TEXT, `keyField` TEXT, `imagesUrl` TEXT, `videoLocal` TEXT, "
            + "`mp3Url` TEXT, `srtUrl` TEXT, `txt` TEXT, `mainIdea` TEXT, `title` TEXT, `userId` TEXT, "
            + "`status` TEXT, `imageSavePath` TEXT, `ttsSavePath` TEXT, `anchorId` TEXT, `anchorName` TEXT, "
            + "`anchorSpeed` TEXT, `anchorVolume` TEXT, `bgmPath` TEXT, `bgmVolume` TEXT, "
            + "`videoRatio` REAL NOT NULL, `resolution` TEXT, `videoSubtitle` TEXT, `videoSubtitlePosition` TEXT, "
            + "`videoSubtitleColor` TEXT, `videoSubtitleSize` TEXT, `mp4CachePath` TEXT, `mp4ExportPath` TEXT, "
            + "`frameRate` INTEGER NOT NULL";

    /** Writes a database file of an older version the way that version's app left it. */
    private SQLiteDatabase oldDatabase(int version) {
        // mkdirs because the databases directory may not exist before any database has been opened
        // in this process.
        context.getDatabasePath(AppDatabase.DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DB_NAME), null);
        // setVersion writes SQLite's user_version, which Room reads to choose the migrations to
        // run from this version upward.
        db.setVersion(version);
        return db;
    }

    @Test
    public void version1DatabaseIsMigrated() throws Exception {
        SQLiteDatabase old = oldDatabase(1);
        old.execSQL("CREATE TABLE `WorkInfo` (" + WORK_V1_COLUMNS + ")");
        // The row fills only the NOT NULL columns and a few others, so every value checked below
        // for a later column comes from the upgrade.
        old.execSQL("INSERT INTO WorkInfo (timeStamp, title, keyField, videoRatio, frameRate) VALUES (7, '旧作品', 'k1', 1.0, 25)");
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        List<DBWorkInfo> works = read(db.workInfoDao().getAll());
        assertEquals(1, works.size());
        DBWorkInfo work = works.get(0);
        assertEquals("旧作品", work.title);
        assertEquals("k1", work.key);
        assertEquals(25, work.frameRate);
        // Columns added after version 1: imageLocal (1->2), type (4->5), error, bgmTemplate.
        assertNull(work.imageLocal);
        // -1 rather than Java's default 0 shows that the value comes from the upgrade's default
        // for the new type column.
        assertEquals(-1, work.type);
        assertNull(work.bgmTemplate);
        // The tables later versions added are there too.
        assertEquals(1L, (long) db.materialBeanDao().insert(new com.dradato.playlet.network.bean.DBMaterialBean()).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void version4DatabaseGetsTypeMinusOne() throws Exception {
        SQLiteDatabase old = oldDatabase(4);
        // A version 4 file already has imageLocal and the five tables, so only the later steps
        // apply, and the rows already stored must survive them.
        old.execSQL("CREATE TABLE `WorkInfo` (" + WORK_V1_COLUMNS + ", `imageLocal` TEXT)");
        old.execSQL("CREATE TABLE `MaterialBean` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `title` TEXT, `videourl` TEXT, `corverurl` TEXT, `duration` TEXT, `sampleurl` TEXT, `fontsize` TEXT, `timeStamp` INTEGER NOT NULL, `localPath` TEXT)");
        old.execSQL("CREATE TABLE `MusicInfo` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `url` TEXT, `typeid` TEXT, `typename` TEXT, `name` TEXT, `md5` TEXT, `score` TEXT, `size` TEXT, `provider` TEXT, `id` TEXT, `type` TEXT)");
        old.execSQL("CREATE TABLE `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        old.execSQL("CREATE TABLE `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
        old.execSQL("INSERT INTO WorkInfo (timeStamp, title, imageLocal, videoRatio, frameRate) VALUES (9, 'v4', '/sdcard/a.png', 1.0, 30)");
        old.execSQL("INSERT INTO HistoryRecords (timeStamp, record) VALUES (3, '历史')");
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);
        DBWorkInfo work = read(db.workInfoDao().getAll()).get(0);
        // The imageLocal written before the upgrade is kept as it was.
        assertEquals("/sdcard/a.png", work.imageLocal);
        assertEquals(-1, work.type);
        assertNull(work.error);
        assertEquals("历史", read(db.historyRecordsDao().getAll()).get(0).record);
    }
}
