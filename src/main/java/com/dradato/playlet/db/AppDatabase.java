/*
 * Opens one Room database per process under DB_NAME at schema version VERSION and hands out its
 * five DAOs. getInstance builds it once, with every migration from getMigrations attached, so a
 * file on any version from 1 upward is stepped forward on first open. AppDatabase_Impl supplies
 * the tables, the schema check and the DAO objects.
 */
package com.dradato.playlet.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.dradato.playlet.db.dao.FavoriteRecordsDao;
import com.dradato.playlet.db.dao.HistoryRecordsDao;
import com.dradato.playlet.db.dao.MaterialBeanDao;
import com.dradato.playlet.db.dao.Migration1To2;
import com.dradato.playlet.db.dao.Migration2To3;
import com.dradato.playlet.db.dao.Migration3To4;
import com.dradato.playlet.db.dao.Migration4To5;
import com.dradato.playlet.db.dao.Migration5To6;
import com.dradato.playlet.db.dao.Migration6To7;
import com.dradato.playlet.db.dao.MusicInfoDao;
import com.dradato.playlet.db.dao.WorkInfoDao;
import com.dradato.playlet.network.bean.DBFavoriteRecords;
import com.dradato.playlet.network.bean.DBHistoryRecords;
import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.network.bean.DBMusicInfo;
import com.dradato.playlet.network.bean.DBWorkInfo;

/**
 * The app's Room database. No annotation processor runs, so its implementation is the
 * hand-written {@link AppDatabase_Impl}, which Room finds by name.
 */
@Database(entities = {DBWorkInfo.class, DBMaterialBean.class, DBMusicInfo.class, DBHistoryRecords.class,
        DBFavoriteRecords.class}, version = AppDatabase.VERSION, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Must equal the end version of the last migration in getMigrations and match the schema
    // AppDatabase_Impl creates. Raising it without adding a migration leaves Room no path for an
    // existing version-7 file, and opening that file fails.
    public static final int VERSION = 7;
    public static final String DB_NAME = "playlet.db";

    // volatile so the double-checked lock in getInstance publishes a fully built database to other
    // threads.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton keeps no shorter-lived context
                    // alive. Later calls ignore their context argument and return this same
                    // instance.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .addMigrations(getMigrations())
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Every step from version 1 to {@link #VERSION}.
     */
    public static Migration[] getMigrations() {
        // Returns a new array on each call. Room chains these by their start and end versions; for
        // example, a version-4 file runs 4→5, then 5→6, then 6→7.
        return new Migration[]{new Migration1To2(), new Migration2To3(), new Migration3To4(),
                new Migration4To5(), new Migration5To6(), new Migration6To7()};
    }

    public abstract WorkInfoDao workInfoDao();

    public abstract MaterialBeanDao materialBeanDao();

    public abstract MusicInfoDao musicInfoDao();

    public abstract HistoryRecordsDao historyRecordsDao();

    public abstract FavoriteRecordsDao favoriteRecordsDao();
}
