/*
 * Room access to HistoryRecords, implemented by HistoryRecordsDaoImpl: queries project recordID,
 * timeStamp and record into RecordEntity, list reads other than getAll come newest first, and
 * every read is LiveData refreshed when the table changes.
 */
package com.dradato.playlet.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.db.entity.RecordEntity;
import com.dradato.playlet.network.bean.DBHistoryRecords;

import java.util.List;

@Dao
public interface HistoryRecordsDao extends BaseDao<DBHistoryRecords> {
    @Query("select recordID, timeStamp, record from HistoryRecords")
    LiveData<List<RecordEntity>> getAll();

    /**
     * start is the offset and queryQuantity the row count, so (0, 15) gives the 15 newest rows.
     */
    @Query("select recordID, timeStamp, record from HistoryRecords order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<RecordEntity>> getPage(long start, long queryQuantity);

    @Query("delete from HistoryRecords where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

    /**
     * Emits null when no row has this recordID.
     */
    @Query("select recordID, timeStamp, record from HistoryRecords where recordID = :recordID")
    LiveData<RecordEntity> getById(long recordID);

    @Query("select recordID, timeStamp, record from HistoryRecords order by timeStamp desc limit :queryQuantity")
    LiveData<List<RecordEntity>> getLatest(long queryQuantity);

    @Query("select recordID, timeStamp, record from HistoryRecords order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<RecordEntity>> getLatestOffset(long start, long queryQuantity);
}
