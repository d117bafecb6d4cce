/*
 * Stores and reads app settings in private SharedPreferences got through the application instance,
 * with link entries kept in a second file. Each public call picks the file and hands off to one of
 * two private helpers that choose by runtime type: put by the value's type, get by the default's
 * type. Writes go through apply, so they show in memory at once and reach disk in the background.
 * Rewrite intensity is an int setting under its own key, with 5 when it is unset.
 */
package com.dradato.playlet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradato.playlet.BaseApplication;

/**
 * The app's key/value settings (SharedPreferences). get/put keep the type of the value given;
 * links (extraction history) live in a preferences file of their own.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";
    public static final String LINK_FILE_NAME = "share_link";
    public static final String KEY_REWRITE_INTENSITY = "rewrite_intensity";
    /** Rewrite intensity runs from 1 (light) to 10 (strong). */
    public static final int DEFAULT_REWRITE_INTENSITY = 5;

    private static SharedPreferences prefs(String file) {
        return BaseApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(prefs(FILE_NAME), key, value);
    }

    /**
     * The stored value, of the type of defaultValue; defaultValue when the key is not set.
     */
    public static Object get(String key, Object defaultValue) {
        return get(prefs(FILE_NAME), key, defaultValue);
    }

    public static void remove(String key) {
        prefs(FILE_NAME).edit().remove(key).apply();
    }

    public static void putLink(String key, String value) {
        put(prefs(LINK_FILE_NAME), key, value);
    }

    public static Object getLink(String key, Object defaultValue) {
        return get(prefs(LINK_FILE_NAME), key, defaultValue);
    }

    public static int getRewriteIntensity() {
        // The cast holds because an Integer default makes get use getInt; if the key were stored
        // as another type, getInt would throw ClassCastException.
        return (int) get(KEY_REWRITE_INTENSITY, DEFAULT_REWRITE_INTENSITY);
    }

    public static void setRewriteIntensity(int intensity) {
        put(KEY_REWRITE_INTENSITY, intensity);
    }

    /**
     * Null removes the key. A type with no branch is saved by toString, so a Double 2.5 is stored
     * as the string "2.5".
     */
    private static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter, so reading needs the same type that was written.
     */
    private static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, null included, reads the key as a string and ignores defaultValue.
        // For example, get(key, 2.5) returns the stored "2.5", or null when the key is unset.
        return sp.getString(key, null);
    }
}
