/*
 * Holds the schema upgrade steps, plus the table and column names that the entities and DAO
 * queries share. MIGRATION_1_2 adds parental_rating to the movie, series and episode tables.
 * MIGRATION_2_3 adds a nullable tile_image_path to the same three tables. The seasons table is not
 * altered by either step.
 */
@file:JvmName("OfflineDatabaseKt")

package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // ALTER TABLE ADD COLUMN fills the '18+' default into rows that already exist, so older
        // downloads get a rating.
        database.execSQL("ALTER TABLE offline_movies ADD COLUMN parental_rating TEXT DEFAULT '18+'")
        database.execSQL("ALTER TABLE offline_series ADD COLUMN parental_rating TEXT DEFAULT '18+'")
        database.execSQL("ALTER TABLE offline_episodes ADD COLUMN parental_rating TEXT DEFAULT '18+'")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No default is given, so existing rows read null; this matches the null default of
        // tileImagePath in the entities.
        database.execSQL("ALTER TABLE offline_movies ADD COLUMN tile_image_path TEXT")
        database.execSQL("ALTER TABLE offline_series ADD COLUMN tile_image_path TEXT")
        database.execSQL("ALTER TABLE offline_episodes ADD COLUMN tile_image_path TEXT")
    }
}

/**
 * The migrations hardcode these same names in their SQL, so a rename must be made in both places.
 */
const val TABLE_MOVIES = "offline_movies"
const val TABLE_SERIES = "offline_series"
const val TABLE_SEASONS = "offline_seasons"
const val TABLE_EPISODES = "offline_episodes"

const val COLUMN_ID = "id"
const val COLUMN_NAME = "name"
const val COLUMN_SEASON_ID = "season_id"
const val COLUMN_SERIES_ID = "series_id"
const val COLUMN_EPISODE_NUMBER = "episode_number"
const val COLUMN_TILE_SUBTITLE = "tile_subtitle"
const val COLUMN_TILE_IMAGE = "tile_image_url"
const val COLUMN_TILE_IMAGE_PATH = "tile_image_path"
const val COLUMN_PARENTAL_RATING = "parental_rating"
const val COLUMN_WATCH_PROGRESS = "watch_progress"
const val COLUMN_SAVE_TIMESTAMP = "save_timestamp"
