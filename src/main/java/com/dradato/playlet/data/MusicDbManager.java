/*
 * A singleton holding the one shared MusicDbHelper, created from the Context of the first
 * getInstance call; it has no other members.
 */
package com.dradato.playlet.data;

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
    public MusicDbManager(Context context) {
        helper = MusicDbHelper.getInstance(context);
    }

}
