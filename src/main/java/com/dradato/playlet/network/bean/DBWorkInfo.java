package com.dradato.playlet.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.StringUtil;

import java.io.File;

/**
 * A local work (table WorkInfo), also read by Gson from the server's task answers. The column
 * list is the one WorkInfoDaoImpl reads and writes; the field key is stored as keyField.
 */
@Entity(tableName = "WorkInfo")
public class DBWorkInfo {
    @PrimaryKey(autoGenerate = true)
    public int workID;
    public long timeStamp;
    public String field;
    @ColumnInfo(name = "keyField")
    public String key;
    public String imagesUrl;
    public String imageLocal;
    public String videoLocal;
    public String mp3Url;
    public String srtUrl;
    public String txt;
    public String mainIdea;
    public String title;
    public String userId;
    public String status;
    public String imageSavePath;
    public String ttsSavePath;
    public String anchorId;
    public String anchorName;
    public String anchorSpeed;
    public String anchorVolume;
    public String bgmPath;
    public String bgmVolume;
    public float videoRatio;
    public String resolution;
    public String videoSubtitle;
    public String videoSubtitlePosition;
    public String videoSubtitleColor;
    public String videoSubtitleSize;
    public String mp4CachePath;
    public String mp4ExportPath;
    public int frameRate;
    /**
     * Migration4To5 adds this column with DEFAULT -1, so the entity declares the same default.
     */
    @ColumnInfo(defaultValue = "-1")
    public int type = -1;
    public String error;
    public String bgmTemplate;

    public DBWorkInfo() {
        timeStamp = System.currentTimeMillis();
    }

    /**
     * Folder of this work's intermediate files under the temp path, named by its time stamp (the
     * workID is 0 until the row is stored).
     */
    private String getWorksCacheDir() {
        File dir = new File(CommonConfig.getTmpPath() + "work_" + timeStamp);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The finished video of the work.
     */
    public String getWorksCachePath() {
        if (StringUtil.isEmpty(mp4CachePath)) {
            mp4CachePath = getWorksCacheDir() + "works.mp4";
        }
        return mp4CachePath;
    }

    /**
     * The video before its background music is mixed in.
     */
    public String getWorksCacheTransferPath() {
        return getWorksCacheDir() + "transfer.mp4";
    }

    /**
     * The video with its subtitles burnt in.
     */
    public String getWorksCacheSrtMp4Path() {
        return getWorksCacheDir() + "srt.mp4";
    }

    /**
     * The video laid over its background template.
     */
    public String getWorksCacheVideoBackdropMp4Path() {
        return getWorksCacheDir() + "backdrop.mp4";
    }

    /**
     * The zoomed frames with the black subtitle box.
     */
    public String getZoomAndBlackBoxVideoMp4Path() {
        return getWorksCacheDir() + "zoom_blackbox.mp4";
    }

    /**
     * Folder of the work's frame images (no trailing separator).
     */
    public String getSaveImagePath() {
        if (StringUtil.isEmpty(imageSavePath)) {
            File dir = new File(getWorksCacheDir() + "images");
            dir.mkdirs();
            imageSavePath = dir.getAbsolutePath();
        }
        return imageSavePath;
    }
}
