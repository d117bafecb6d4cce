package com.dradato.baseutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting helpers.
 */
public class TimeUtils {

    /**
     * Formats a Unix time given in seconds (as text) with the pattern; "" when it is no number.
     */
    public static String formatTime(String seconds, String pattern) {
        try {
            long sec = Long.parseLong(seconds.trim());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(sec * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
