package com.dradato.baseutils.date;

import com.dradato.baseutils.utils.TimeUtils;

/**
 * Date formatting helpers.
 */
public class DateUtil {

    /**
     * Formats a Unix time given in seconds (as text) with the pattern.
     */
    public static String formatTimestamp(String seconds, String pattern) {
        return TimeUtils.formatTime(seconds, pattern);
    }
}
