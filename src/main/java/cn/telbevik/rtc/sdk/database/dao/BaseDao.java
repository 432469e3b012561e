/*
 * Declares insert, update and delete for any entity type T, each taking either varargs or a list.
 */
package cn.telbevik.rtc.sdk.database.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

public interface BaseDao<T> {

    /**
     * REPLACE means an entity whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T... t);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<? extends T> t);

    @Update
    void update(T... t);

    @Update
    void update(List<? extends T> t);

    @Delete
    void delete(T... t);

    @Delete
    void delete(List<? extends T> t);
}
