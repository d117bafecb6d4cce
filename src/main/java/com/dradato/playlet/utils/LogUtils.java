package com.dradato.playlet.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log files the log screen shares: {@link #sFilePath} (the app's event log, saveLogFile) and
 * {@link #alFilePath} (the debug log AppLogger writes). Set by {@link #init(String)} at start.
 */
public class LogUtils {

    public static String sFilePath;
    public static String alFilePath;

    public static void init(String logDir) {
        sFilePath = logDir + "log.txt";
        alFilePath = logDir + "debug.txt";
    }

    public static void saveLogFile(String msg) {
        Log.i("LogUtils", String.valueOf(msg));
        append(sFilePath, msg);
    }

    /**
     * Appends one time-stamped line; does nothing before init.
     */
    public static synchronized void append(String path, String msg) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.w("LogUtils", "write failed: " + e.getMessage());
        }
    }
}
