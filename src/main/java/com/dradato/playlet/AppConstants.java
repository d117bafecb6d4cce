package com.dradato.playlet;

/**
 * App-wide values set at start.
 */
public class AppConstants {

    /**
     * Distribution channel (manifest meta-data UMENG_CHANNEL); "xiaomi2" enables the Xiaomi SDK.
     */
    public static String channel = "";
}
