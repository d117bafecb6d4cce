/*
 * Builds the app's storage paths from one root: each folder path is root plus name plus separator,
 * and the fixed file paths add a name to the tmp or conf folder. Nothing here creates a folder;
 * the paths are only strings.
 */
package com.dradato.playlet.utils;

import android.content.Context;

import com.dradato.playlet.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files. Folder paths end with a separator (callers append names).
 */
public class CommonConfig {

    private static String root() {
        Context context = BaseApplication.getInstance();
        // The app-specific external files folder is used, falling back to internal storage when
        // getExternalFilesDir gives null, as when external storage is not mounted. The root is
        // worked out again on each call.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Config folder; its absence marks a first install. */
    public static String getConfPath() {
        return root() + "conf" + File.separator;
    }

    public static String getMusicPath() {
        return root() + "music" + File.separator;
    }

    public static String getVoiceDataPath() {
        return root() + "voice" + File.separator;
    }

    public static String getTmpPath() {
        return root() + "tmp" + File.separator;
    }

    public static String getWorksPath() {
        return root() + "works" + File.separator;
    }

    public static String getLogPath() {
        return root() + "log" + File.separator;
    }

    /** Output file of the image cropper. */
    public static String getCropPath() {
        // With root ".../files/" this is ".../files/tmp/crop.png".
        return getTmpPath() + "crop.png";
    }

    public static String getChatTweetImagePath() {
        return getTmpPath() + "chat_tweet.png";
    }

    public static String getChatTweetImageBgPath() {
        return getTmpPath() + "chat_tweet_bg.png";
    }

    public static String getRoleLeftImagePath() {
        return getConfPath() + "role_left.png";
    }

    public static String getRoleRightImagePath() {
        return getConfPath() + "role_right.png";
    }
}
