/*
 * Room database "offline.db" at schema version 3. It holds video assets, movies, seasons, series
 * and episodes, and uses Converters for non-primitive columns. buildDatabase registers both
 * migrations, so version 1 and 2 files upgrade in place. The abstract accessors hand out one DAO
 * per table.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
        entities = [

            OfflineVideoAsset::class,
            OfflineMovie::class,
            OfflineSeason::class,
            OfflineSeries::class,
            OfflineEpisode::class
        ],
        version = 3)
@TypeConverters(Converters::class)
abstract class OfflineDatabase : RoomDatabase() {
    companion object {
        fun buildDatabase(context: Context): OfflineDatabase {
            // If a stored version has no migration path, Room fails on open, because no
            // destructive fallback is configured.
            return Room.databaseBuilder(context,
                    OfflineDatabase::class.java, "offline.db")
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .build()
        }
    }

    abstract fun videoAssetDao(): VideoAssetDao
    abstract fun movieDao(): MovieDao
    abstract fun seasonDao(): SeasonDao
    abstract fun seriesDao(): SeriesDao
    abstract fun episodeDao(): EpisodeDao
}
