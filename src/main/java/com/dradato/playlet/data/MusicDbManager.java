package com.dradato.playlet.data;

import android.content.ContentValues;
import android.content.Context;

public class MusicDbManager {

    private static MusicDbManager instance;
    MusicDbHelper helper;

    public static synchronized MusicDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbManager(context);
        }
        return instance;
    }
    /**
     * A manager built directly still shares the single helper from MusicDbHelper.getInstance.
     */
    public MusicDbManager(Context context) {
        helper = MusicDbHelper.getInstance(context);
    }

    /**
     * Stores the background music the user chose (ChoiceMusic); returns its row id, -1 on failure.
     */
    public long saveChoiceMusic(String name, String path, String pathUrl, long duration, long size) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("pathUrl", pathUrl);
        values.put("duration", duration);
        values.put("size", size);
        return helper.getWritableDatabase().insert("ChoiceMusic", null, values);
    }

}
