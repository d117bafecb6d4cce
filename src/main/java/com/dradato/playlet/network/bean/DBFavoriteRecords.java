package com.dradato.playlet.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One favourite entry (table FavoriteRecords); record holds the entry's text.
 */
@Entity(tableName = "FavoriteRecords")
public class DBFavoriteRecords {
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    public long timeStamp;
    public String record;
}
