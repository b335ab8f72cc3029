package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE

interface BaseDao<T> {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing the insert.
     */
    @Insert(onConflict = REPLACE)
    fun insert(vararg obj: T)

    @Delete
    fun delete(vararg obj: T)
}
