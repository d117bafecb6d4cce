package com.dradato.baseutils.util;

/**
 * Time stamps for file names.
 */
public class TimestampUtils {

    /**
     * Current time in milliseconds, as text.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
