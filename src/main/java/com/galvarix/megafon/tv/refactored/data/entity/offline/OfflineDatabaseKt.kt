@file:JvmName("OfflineDatabaseKt")

package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows that already exist get '18+' as their rating; the new columns stay nullable.
        database.execSQL("ALTER TABLE offline_movies ADD COLUMN parental_rating TEXT DEFAULT '18+'")
        database.execSQL("ALTER TABLE offline_series ADD COLUMN parental_rating TEXT DEFAULT '18+'")
        database.execSQL("ALTER TABLE offline_episodes ADD COLUMN parental_rating TEXT DEFAULT '18+'")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No default here, so rows that already exist get NULL as their local tile path.
        database.execSQL("ALTER TABLE offline_movies ADD COLUMN tile_image_path TEXT")
        database.execSQL("ALTER TABLE offline_series ADD COLUMN tile_image_path TEXT")
        database.execSQL("ALTER TABLE offline_episodes ADD COLUMN tile_image_path TEXT")
    }
}
