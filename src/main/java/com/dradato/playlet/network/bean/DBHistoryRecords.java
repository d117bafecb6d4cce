package com.dradato.playlet.network.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One history entry (table HistoryRecords); record holds the entry's text.
 */
@Entity(tableName = "HistoryRecords")
public class DBHistoryRecords {
    @PrimaryKey(autoGenerate = true)
    public int recordID;
    public long timeStamp;
    public String record;
}
