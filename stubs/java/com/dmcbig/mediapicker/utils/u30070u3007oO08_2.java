/*
 * Stand-in for a dmcbig MediaPicker size helper (the app calls it under this scrambled name):
 * 〇0〇oO08(bytes) gives the size in megabytes as text, e.g. 52428800 -> "50", 1572864 -> "1.5".
 */
package com.dmcbig.mediapicker.utils;

import java.text.DecimalFormat;

public class u30070u3007oO08_2 {

    public static String 〇0〇oO08(long bytes) {
        return new DecimalFormat("#.#").format(bytes / (1024.0 * 1024.0));
    }
}
