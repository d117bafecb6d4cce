package com.dradato.playlet.network.bean;

/**
 * A video backdrop (background video/picture) the user picked: name (file name), url (where it
 * is served) and localPath (the downloaded file). Stored as JSON in SP "BACKGROUND_VIDEO" and in
 * DBWorkInfo.bgmTemplate.
 */
public class VideoBackdropBean {
    private String name;
    private String url;
    private String localPath;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** The file name without its extension ("雨夜.mp4" gives "雨夜"); from localPath if name is empty. */
    public String getNameNoExtension() {
        String fileName = name;
        if ((fileName == null || fileName.isEmpty()) && localPath != null) {
            fileName = localPath.substring(localPath.lastIndexOf('/') + 1);
        }
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
