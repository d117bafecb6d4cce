package com.dradato.playlet.db.entity;

/**
 * The three columns the history and favourite queries read (recordID, timeStamp, record).
 */
public class RecordEntity {
    public int recordID;
    public long timeStamp;
    public String record;
}
