package com.dradato.playlet.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A material of the material library (table MaterialBean): a sample video of one type. It is
 * handed back to the caller of the library as the Serializable extra "key".
 */
@Entity(tableName = "MaterialBean")
public class DBMaterialBean implements Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int id;
    public String type;
    public String title;
    public String videourl;
    public String corverurl;
    public String duration;
    public String sampleurl;
    public String fontsize;
    public long timeStamp;
    public String localPath;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getCorverurl() {
        return corverurl;
    }
}
