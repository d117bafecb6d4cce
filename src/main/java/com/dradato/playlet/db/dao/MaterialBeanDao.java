/*
 * Room DAO for MaterialBean that reads whole DBMaterialBean rows (select *) as LiveData and
 * deletes by recordID; paged reads sort newest timeStamp first.
 */
package com.dradato.playlet.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.dradato.playlet.network.bean.DBMaterialBean;

import java.util.List;

@Dao
public interface MaterialBeanDao extends BaseDao<DBMaterialBean> {
    @Query("select * from MaterialBean")
    LiveData<List<DBMaterialBean>> getAll();

    /**
     * start is the offset and queryQuantity the count, matching getLatestOffset(start,
     * queryQuantity).
     */
    @Query("select  * from MaterialBean order by timeStamp desc limit :start, :queryQuantity")
    LiveData<List<DBMaterialBean>> getPage(long start, long queryQuantity);

    @Query("delete from MaterialBean where recordID = :recordID")
    ListenableFuture<Integer> deleteById(long recordID);

    /**
     * Emits null when no MaterialBean row has this recordID.
     */
    @Query("select  * from MaterialBean where recordID = :recordID")
    LiveData<DBMaterialBean> getById(long recordID);

    @Query("select  * from MaterialBean order by timeStamp desc limit :queryQuantity")
    LiveData<List<DBMaterialBean>> getLatest(long queryQuantity);

    @Query("select  * from MaterialBean order by timeStamp desc limit :queryQuantity offset :start")
    LiveData<List<DBMaterialBean>> getLatestOffset(long start, long queryQuantity);
}
