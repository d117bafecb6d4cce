/*
 * Reads and deletes FavoriteRecords rows, returning only the recordID, timeStamp and record
 * columns as RecordEntity; reads come back as LiveData that Room re-runs when the table changes,
 * and deletes as futures holding the number of rows removed.
 */
package com.dradato.playlet.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.db.entity.RecordEntity;
import com.dradato.playlet.network.bean.DBFavoriteRecords;

import java.util.List;

@Dao
public interface FavoriteRecordsDao extends BaseDao<DBFavoriteRecords> {
    @Query("select recordID, timeStamp, record from FavoriteRecords")
    LiveData<List<RecordEntity>> getAll();

    /**
     * In SQLite's "limit a, b" form the first value is the offset, so start=20, queryQuantity=10
     * yields the 21st to 30th newest rows, the same as getLatestOffset(20, 10).
     */
    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<RecordEntity>> getPage(long start, long queryQuantity);

    @Query("delete from FavoriteRecords where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

    @Query("delete from FavoriteRecords")
    ListenableFuture<Integer> deleteAll();

    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity")
    LiveData<List<RecordEntity>> getLatest(long queryQuantity);

    @Query("select recordID, timeStamp, record from FavoriteRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<RecordEntity>> getLatestOffset(long start, long queryQuantity);
}
