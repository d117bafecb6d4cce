/*
 * Null-safe emptiness checks; null and zero length both count as empty.
 */
package com.fenvero.common.crypto;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
