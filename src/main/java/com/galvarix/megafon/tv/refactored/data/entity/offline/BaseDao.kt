package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE

interface BaseDao<T> {
    /**
     * IGNORE keeps the row already saved under the same primary key and skips the new one; a
     * replace would delete the saved row first and cascade to its seasons, episodes and assets.
     */
    @Insert(onConflict = IGNORE)
    fun insert(vararg obj: T)

    @Delete
    fun delete(vararg obj: T)
}
