/*
 * Room DAO for WorkInfo rows keyed by workID: whole DBWorkInfo rows come back as LiveData that
 * re-query on table changes, and deleteById yields the removed-row count.
 */
package com.dradato.playlet.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.network.bean.DBWorkInfo;

import java.util.List;

@Dao
public interface WorkInfoDao extends BaseDao<DBWorkInfo> {
    @Query("select * from WorkInfo")
    LiveData<List<DBWorkInfo>> getAll();

    /**
     * start is the offset and queryQuantity the count: (0, 20) returns the 20 newest rows by
     * timeStamp.
     */
    @Query("select  * from WorkInfo order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<DBWorkInfo>> getPage(long start, long queryQuantity);

    @Query("delete from WorkInfo where workID = :workID")
    ListenableFuture<Integer> deleteById(long workID);

    @Query("select  * from WorkInfo where workID = :workID")
    LiveData<DBWorkInfo> getById(long workID);

    @Query("select  * from WorkInfo order by timeStamp desc limit :queryQuantity")
    LiveData<List<DBWorkInfo>> getLatest(long queryQuantity);

    @Query("select  * from WorkInfo order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<DBWorkInfo>> getLatestOffset(long start, long queryQuantity);
}
