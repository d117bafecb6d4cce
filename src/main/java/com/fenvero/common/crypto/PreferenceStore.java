/*
 * Stores typed key-value pairs in a private SharedPreferences file, which is looked up again
 * through ContextHolder's context on every call. The runtime type of the default, or of the value
 * written, picks which typed getter or putter is used.
 */
package com.fenvero.common.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvero.common.ContextHolder;

/**
 * The SDK's own SharedPreferences file. The type of the default value decides how a key is read;
 * without an initialised {@link ContextHolder} reads give the default and writes are dropped.
 */
public class PreferenceStore {
    private static final String FILE_NAME = "fenvero_common";

    private static SharedPreferences preferences() {
        Context context = ContextHolder.getInstance().getContext();
        // This is null until ContextHolder.init has stored a context; both public methods then act
        // as if there were no store.
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getWriteData(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return defaultValue;
        }
        // The checks run Integer, Boolean, Float, Long; any other default, including Double and
        // null, is read as a string. Reading a key with a default of another type than the one
        // stored makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void putWriteData(String key, Object value) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A Double or other type without its own putter is stored as its String.valueOf text
            // (1.5 becomes "1.5"), so it reads back only with a string default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
