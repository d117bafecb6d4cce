/*
 * Stand-in for the Xiaomi SDK's logger cn.com.wali.basetool.log.Logger (vendor AAR, not on Maven
 * Central): writes to the Android log.
 */
package cn.com.wali.basetool.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
