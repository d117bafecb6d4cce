/*
 * Opens a SQLite database named music.db in the voice data folder and, when the file is first
 * created, builds two tables with the same columns, MusicData and ChoiceMusic. getInstance is
 * synchronized and hands back one shared helper. The declared schema version is 1.
 */
package com.dradato.playlet.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.dradato.playlet.utils.CommonConfig;

public class MusicDbHelper extends SQLiteOpenHelper {
    private static MusicDbHelper instance;

    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbHelper(context);
        }
        return instance;
    }

    public MusicDbHelper(@Nullable Context context) {
        super(context, CommonConfig.getVoiceDataPath() + "music.db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createMusicDataTable(db);
        createChoiceMusicTable(db);
    }

    private void createChoiceMusicTable(SQLiteDatabase db) {
        // SQLite gives a column declared LONG numeric affinity, and IF NOT EXISTS keeps this
        // statement harmless if the table is already there.
        String sql = "CREATE TABLE IF NOT EXISTS ChoiceMusic (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);
    }

    private void createMusicDataTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS MusicData (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
