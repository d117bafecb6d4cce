/*
 * Common asynchronous writes for the table DAOs: insert overwrites any row with a clashing key and
 * returns its row id; update and delete return affected-row counts.
 */
package com.dradato.playlet.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.google.common.util.concurrent.ListenableFuture;

public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    ListenableFuture<Long> insert(T t);

    @Update
    ListenableFuture<Integer> update(T t);

    @Delete
    ListenableFuture<Integer> delete(T t);
}
