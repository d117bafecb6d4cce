package com.dradato.playlet.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A background-music track the user chose (table MusicInfo). id, typeid and the other strings are
 * the server's values of the track.
 */
@Entity(tableName = "MusicInfo")
public class DBMusicInfo {
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    public long timeStamp;
    public String url;
    public String typeid;
    public String typename;
    public String name;
    public String md5;
    public String score;
    public String size;
    public String provider;
    public String id;
    public String type;
}
