package com.dradato.playlet.common.log.util;

import android.util.Log;

import com.dradato.playlet.utils.LogUtils;

/**
 * The app's logger: writes to logcat and appends each line to the debug log file
 * ({@link LogUtils#alFilePath}) that the log screen shares.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(Object msg) {
        write(Log.INFO, msg);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, msg);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, msg);
    }

    private static void write(int priority, Object msg) {
        String text = String.valueOf(msg);
        Log.println(priority, TAG, text);
        LogUtils.append(LogUtils.alFilePath, text);
    }
}
