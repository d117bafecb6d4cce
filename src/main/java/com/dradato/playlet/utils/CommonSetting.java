/*
 * Wraps the "common_setting" SharedPreferences in a lazily made singleton built on
 * BaseApplication's instance. Each getter reads one key with its own default, and each setter
 * writes that key with apply. Reads see the new value at once while the disk write happens in the
 * background.
 */
package com.dradato.playlet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradato.playlet.BaseApplication;

/**
 * Video/creation settings the user picks (background music, subtitles, ratio, painting mode) and
 * the day stamps of the daily reset and the retention report.
 */
public class CommonSetting {

    private static CommonSetting instance;
    private final SharedPreferences sp;

    private CommonSetting(Context context) {
        sp = context.getSharedPreferences("common_setting", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance;
     * BaseApplication.getInstance() must already be set at the first call.
     */
    public static synchronized CommonSetting instance() {
        if (instance == null) {
            instance = new CommonSetting(BaseApplication.getInstance());
        }
        return instance;
    }

    /** Day ("yyyy-MM-dd") of the last daily reset; "0" when never. */
    public String getIsTodayFirst() {
        // The "0" default can never equal a "yyyy-MM-dd" date, so comparing it with today's date
        // string finds a new day on a fresh install.
        return sp.getString("IsTodayFirst", "0");
    }

    public void setIsTodayFirst(String day) {
        // apply neither blocks nor reports whether the disk write worked.
        sp.edit().putString("IsTodayFirst", day).apply();
    }

    /** Day ("yyyy-MM-dd") stamped for the retention report; "0" when never. */
    public String getIsRetainFirst() {
        return sp.getString("IsRetainFirst", "0");
    }

    public void setIsRetainFirst(String day) {
        sp.edit().putString("IsRetainFirst", day).apply();
    }

    public boolean getIsBackgroundMusic() {
        // Background music is off by default, and its name, path and url default to empty strings.
        return sp.getBoolean("IsBackgroundMusic", false);
    }

    public void setIsBackgroundMusic(boolean on) {
        sp.edit().putBoolean("IsBackgroundMusic", on).apply();
    }

    public String getBackgroundMusicName() {
        return sp.getString("BackgroundMusicName", "");
    }

    public void setBackgroundMusicName(String name) {
        sp.edit().putString("BackgroundMusicName", name).apply();
    }

    /** Stored as "name;/local/path.mp3". */
    public String getBackgroundMusicPath() {
        return sp.getString("BackgroundMusicPath", "");
    }

    public void setBackgroundMusicPath(String value) {
        sp.edit().putString("BackgroundMusicPath", value).apply();
    }

    public String getBackgroundMusicUrl() {
        return sp.getString("BackgroundMusicUrl", "");
    }

    public void setBackgroundMusicUrl(String url) {
        sp.edit().putString("BackgroundMusicUrl", url).apply();
    }

    /** 0..100. */
    public int getBackgroundMusicVolume() {
        return sp.getInt("BackgroundMusicVolume", 50);
    }

    /** The volume as the ratio the server takes ("0.5" for 50). */
    public String getBackgroundMusicVolumeBackstage() {
        // The division is done as a float, so 50 gives "0.5", 100 gives "1.0" and 0 gives "0.0".
        return String.valueOf(getBackgroundMusicVolume() / 100f);
    }

    public boolean getIsSrt() {
        return sp.getBoolean("IsSrt", true);
    }

    public String getSrtColor() {
        return sp.getString("SrtColor", "#FFFFFF");
    }

    public int getSrtSize() {
        return sp.getInt("SrtSize", 40);
    }

    /** Index into the ratio list of the video screens. */
    public int getVideoRadioPosition() {
        // Position 0, the list's first ratio, until a value is stored.
        return sp.getInt("VideoRadioPosition", 0);
    }

    public boolean getIsPaintingSettingsLocal() {
        return sp.getBoolean("IsPaintingSettingsLocal", false);
    }

    public void setIsPaintingSettingsLocal(boolean local) {
        sp.edit().putBoolean("IsPaintingSettingsLocal", local).apply();
    }

    public int getConsumeNums() {
        return sp.getInt("ConsumeNums", 0);
    }

    public void setConsumeNums(int nums) {
        sp.edit().putInt("ConsumeNums", nums).apply();
    }
}
