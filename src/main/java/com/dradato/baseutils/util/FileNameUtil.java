package com.dradato.baseutils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unique base names (no extension) for files the app writes.
 */
public class FileNameUtil {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String newFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + "_" + (COUNTER.incrementAndGet() % 1000);
    }
}
