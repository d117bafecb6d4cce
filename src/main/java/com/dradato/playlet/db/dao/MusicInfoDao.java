/*
 * Room queries over the MusicInfo table. Reads return LiveData, which emits again whenever the
 * table changes, and deleteById returns a future holding the number of rows deleted, 0 when no
 * recordID matches.
 */
package com.dradato.playlet.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.network.bean.DBMusicInfo;

import java.util.List;

/**
 * Music the user chose, newest first.
 */
@Dao
public interface MusicInfoDao extends BaseDao<DBMusicInfo> {
    @Query("select * from MusicInfo")
    LiveData<List<DBMusicInfo>> getAll();

    /**
     * SQLite reads "limit a, b" as offset a and count b, so getPageByTimeStamp(10, 20) skips 20
     * rows and returns the next 10, the same rows as getPage(20, 10); note that the two methods
     * take their parameters in opposite order.
     */
    @Query("select  * from MusicInfo order by timeStamp desc limit :offset, :max")
    LiveData<List<DBMusicInfo>> getPageByTimeStamp(long max, long offset);

    @Query("delete from MusicInfo where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

    @Query("select  * from MusicInfo where recordID = :recordID")
    LiveData<DBMusicInfo> getById(long recordID);

    @Query("select  * from MusicInfo order by timeStamp desc limit :max")
    LiveData<List<DBMusicInfo>> getLatest(long max);

    /**
     * offset is the number of rows skipped and max the row count.
     */
    @Query("select  * from MusicInfo order by timeStamp desc limit :max offset :offset")
    LiveData<List<DBMusicInfo>> getPage(long offset, long max);
}
