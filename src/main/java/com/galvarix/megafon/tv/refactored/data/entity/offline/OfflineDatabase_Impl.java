/*
 * Opens and describes, through Room, an SQLite store of offline movies, series, seasons, episodes
 * and the video-asset rows tied to them. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops, validates and opens the five tables at schema version 3. Room runs these hooks
 * when the database is first opened, so they finish before any DAO query. The DAO accessors each
 * lazily build one implementation bound to this database. clearAllTables empties every table in
 * one transaction with foreign-key checks relaxed, then checkpoints and vacuums the file.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class OfflineDatabase_Impl extends OfflineDatabase {
  /**
   * Each cached DAO starts null and is set at most once by its accessor; volatile lets a thread on
   * the unlocked fast path see a fully built instance once another thread has published it.
   */
  public volatile MovieDao _movieDao;

  public volatile SeriesDao _seriesDao;

  public volatile SeasonDao _seasonDao;

  public volatile EpisodeDao _episodeDao;

  public volatile VideoAssetDao _videoAssetDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version RoomOpenHelper compares with the on-disk version to choose between
    // create, migrate or destructive recreate; the two hash strings after the delegate are what it
    // checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Only tile_image_path, parental_rating and watch_progress may be NULL here; the text id
        // is the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_movies` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `tile_subtitle` TEXT NOT NULL, `tile_image_url` TEXT NOT NULL, `tile_image_path` TEXT, `parental_rating` TEXT, `watch_progress` INTEGER, `save_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_series` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `tile_subtitle` TEXT NOT NULL, `tile_image_url` TEXT NOT NULL, `tile_image_path` TEXT, `parental_rating` TEXT, `save_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_seasons` (`id` TEXT NOT NULL, `series_id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`) REFERENCES `offline_series`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )");
        // Episodes hang off both their series and their season, so deleting series S removes its
        // episodes directly and also through the cascade from its deleted seasons.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_episodes` (`id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `series_id` TEXT NOT NULL, `name` TEXT NOT NULL, `episode_number` INTEGER NOT NULL, `tile_image_url` TEXT NOT NULL, `tile_image_path` TEXT, `parental_rating` TEXT, `save_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`) REFERENCES `offline_series`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE , FOREIGN KEY(`season_id`) REFERENCES `offline_seasons`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )");
        // Only movie_id and episode_id carry foreign keys, so an asset row disappears when its
        // movie or episode is deleted; season_id and series_id are plain columns, and a NULL key
        // is not checked by SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_video_assets` (`id` TEXT NOT NULL, `ownership_id` TEXT NOT NULL, `movie_id` TEXT, `episode_id` TEXT, `season_id` TEXT, `series_id` TEXT, `duration` INTEGER NOT NULL, `download_state` INTEGER NOT NULL, `download_progress` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `storage_relative_path` TEXT NOT NULL, `wifi_only_download` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `save_timestamp` INTEGER NOT NULL, `stream_url` TEXT, `last_watch_position` INTEGER, `asset_file_id` TEXT, `cookie` TEXT, `widevine_offline_key` TEXT, `drm_type` TEXT NOT NULL, `software_drm` INTEGER NOT NULL, `player_type` INTEGER NOT NULL, `analytics_label` TEXT NOT NULL, `notification_title` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`movie_id`) REFERENCES `offline_movies`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE , FOREIGN KEY(`episode_id`) REFERENCES `offline_episodes`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )");
        // room_master_table keeps a single row under the fixed id 42; INSERT OR REPLACE overwrites
        // it rather than adding a second, and Room reads this hash back on open to detect a schema
        // change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad5f64ac0b7f727e63866004af6d550e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this only for a destructive migration and then recreates the tables through
        // createAllTables, so existing rows are lost.
        db.execSQL("DROP TABLE IF EXISTS `offline_movies`");
        db.execSQL("DROP TABLE IF EXISTS `offline_series`");
        db.execSQL("DROP TABLE IF EXISTS `offline_seasons`");
        db.execSQL("DROP TABLE IF EXISTS `offline_episodes`");
        db.execSQL("DROP TABLE IF EXISTS `offline_video_assets`");
        // mCallbacks is null when no callbacks were registered on the builder, so each hook checks
        // before notifying them in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs only when the database file is first created, after createAllTables has built the
        // schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before callbacks run so they and the invalidation tracker work on
        // the open database.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off for each new connection, so without this the
        // CASCADE and RESTRICT clauses in the table definitions would do nothing.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's bookkeeping on this connection so later writes to the five tables
        // notify observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers so migrations can alter tables freely; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares each expected table, built from the entity definitions, with what is really on
      // disk; RoomOpenHelper calls it after migrations and a false result makes Room fail the open
      // with the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (1
        // for id, 0 for the rest) and default value; the map capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsOfflineMovies = new HashMap<String, TableInfo.Column>(8);
        _columnsOfflineMovies.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("tile_subtitle", new TableInfo.Column("tile_subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("tile_image_url", new TableInfo.Column("tile_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("tile_image_path", new TableInfo.Column("tile_image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("parental_rating", new TableInfo.Column("parental_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("watch_progress", new TableInfo.Column("watch_progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineMovies.put("save_timestamp", new TableInfo.Column("save_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The movies table has no foreign keys or indices, and TableInfo.equals compares these
        // sets too, so an index left by a migration would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineMovies = new TableInfo("offline_movies", _columnsOfflineMovies, _foreignKeysOfflineMovies, _indicesOfflineMovies);
        // Reads the live table layout from the database itself, so the comparison reflects what
        // migrations actually produced.
        final TableInfo _existingOfflineMovies = TableInfo.read(db, "offline_movies");
        if (!_infoOfflineMovies.equals(_existingOfflineMovies)) {
          // Checks run table by table and stop at the first mismatch, whose message names the
          // table and entity class with both layouts.
          return new RoomOpenHelper.ValidationResult(false, "offline_movies(com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineMovie).\n"
                  + " Expected:\n" + _infoOfflineMovies + "\n"
                  + " Found:\n" + _existingOfflineMovies);
        }
        // Same shape as the movies check but without watch_progress, giving seven columns.
        final HashMap<String, TableInfo.Column> _columnsOfflineSeries = new HashMap<String, TableInfo.Column>(7);
        _columnsOfflineSeries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("tile_subtitle", new TableInfo.Column("tile_subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("tile_image_url", new TableInfo.Column("tile_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("tile_image_path", new TableInfo.Column("tile_image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("parental_rating", new TableInfo.Column("parental_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeries.put("save_timestamp", new TableInfo.Column("save_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineSeries = new TableInfo("offline_series", _columnsOfflineSeries, _foreignKeysOfflineSeries, _indicesOfflineSeries);
        final TableInfo _existingOfflineSeries = TableInfo.read(db, "offline_series");
        if (!_infoOfflineSeries.equals(_existingOfflineSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_series(com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries).\n"
                  + " Expected:\n" + _infoOfflineSeries + "\n"
                  + " Found:\n" + _existingOfflineSeries);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineSeasons = new HashMap<String, TableInfo.Column>(3);
        _columnsOfflineSeasons.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeasons.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSeasons.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineSeasons = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, and must match the clause in createAllTables.
        _foreignKeysOfflineSeasons.add(new TableInfo.ForeignKey("offline_series", "CASCADE", "RESTRICT", Arrays.asList("series_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfflineSeasons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineSeasons = new TableInfo("offline_seasons", _columnsOfflineSeasons, _foreignKeysOfflineSeasons, _indicesOfflineSeasons);
        final TableInfo _existingOfflineSeasons = TableInfo.read(db, "offline_seasons");
        if (!_infoOfflineSeasons.equals(_existingOfflineSeasons)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_seasons(com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason).\n"
                  + " Expected:\n" + _infoOfflineSeasons + "\n"
                  + " Found:\n" + _existingOfflineSeasons);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineEpisodes = new HashMap<String, TableInfo.Column>(9);
        _columnsOfflineEpisodes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("season_id", new TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("tile_image_url", new TableInfo.Column("tile_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("tile_image_path", new TableInfo.Column("tile_image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("parental_rating", new TableInfo.Column("parental_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineEpisodes.put("save_timestamp", new TableInfo.Column("save_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both episode keys must be present; dropping either in a migration makes this set differ
        // from the one read back.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineEpisodes = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysOfflineEpisodes.add(new TableInfo.ForeignKey("offline_series", "CASCADE", "RESTRICT", Arrays.asList("series_id"), Arrays.asList("id")));
        _foreignKeysOfflineEpisodes.add(new TableInfo.ForeignKey("offline_seasons", "CASCADE", "RESTRICT", Arrays.asList("season_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfflineEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineEpisodes = new TableInfo("offline_episodes", _columnsOfflineEpisodes, _foreignKeysOfflineEpisodes, _indicesOfflineEpisodes);
        final TableInfo _existingOfflineEpisodes = TableInfo.read(db, "offline_episodes");
        if (!_infoOfflineEpisodes.equals(_existingOfflineEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_episodes(com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineEpisode).\n"
                  + " Expected:\n" + _infoOfflineEpisodes + "\n"
                  + " Found:\n" + _existingOfflineEpisodes);
        }
        // Nullability here must mirror the CREATE statement column by column, e.g. stream_url
        // nullable but drm_type NOT NULL, or validation fails after a migration.
        final HashMap<String, TableInfo.Column> _columnsOfflineVideoAssets = new HashMap<String, TableInfo.Column>(24);
        _columnsOfflineVideoAssets.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("ownership_id", new TableInfo.Column("ownership_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("movie_id", new TableInfo.Column("movie_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("episode_id", new TableInfo.Column("episode_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("download_progress", new TableInfo.Column("download_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("storage_relative_path", new TableInfo.Column("storage_relative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("wifi_only_download", new TableInfo.Column("wifi_only_download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("save_timestamp", new TableInfo.Column("save_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("stream_url", new TableInfo.Column("stream_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("last_watch_position", new TableInfo.Column("last_watch_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("asset_file_id", new TableInfo.Column("asset_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("cookie", new TableInfo.Column("cookie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("widevine_offline_key", new TableInfo.Column("widevine_offline_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("drm_type", new TableInfo.Column("drm_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("software_drm", new TableInfo.Column("software_drm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("player_type", new TableInfo.Column("player_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("analytics_label", new TableInfo.Column("analytics_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineVideoAssets.put("notification_title", new TableInfo.Column("notification_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only the movie and episode references are declared, matching the two FOREIGN KEY clauses
        // on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineVideoAssets = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysOfflineVideoAssets.add(new TableInfo.ForeignKey("offline_movies", "CASCADE", "RESTRICT", Arrays.asList("movie_id"), Arrays.asList("id")));
        _foreignKeysOfflineVideoAssets.add(new TableInfo.ForeignKey("offline_episodes", "CASCADE", "RESTRICT", Arrays.asList("episode_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfflineVideoAssets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineVideoAssets = new TableInfo("offline_video_assets", _columnsOfflineVideoAssets, _foreignKeysOfflineVideoAssets, _indicesOfflineVideoAssets);
        final TableInfo _existingOfflineVideoAssets = TableInfo.read(db, "offline_video_assets");
        if (!_infoOfflineVideoAssets.equals(_existingOfflineVideoAssets)) {
          return new RoomOpenHelper.ValidationResult(false, "offline_video_assets(com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset).\n"
                  + " Expected:\n" + _infoOfflineVideoAssets + "\n"
                  + " Found:\n" + _existingOfflineVideoAssets);
        }
        // Reached only when all five tables matched, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad5f64ac0b7f727e63866004af6d550e", "8c361e81f5946d1ab546a6b5b9019d9f");
    // The name comes straight from Room's configuration; SupportSQLiteOpenHelper treats a null
    // name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete helper; the file is opened lazily on
    // the first readable or writable database request, which is when the callback hooks above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist here, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these five tables, and a table left off this list would never
    // notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offline_movies","offline_series","offline_seasons","offline_episodes","offline_video_assets");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 foreign-key checks are deferred to commit inside the transaction; on older
    // versions enforcement is switched off for the whole clear instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets on its own when the transaction ends, so it needs no undo in
        // the finally block.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred, this order is allowed even though parents go before children; ON
      // DELETE CASCADE still fires, so later deletes may find rows already removed, and at commit
      // every table is empty so no violation remains.
      _db.execSQL("DELETE FROM `offline_movies`");
      _db.execSQL("DELETE FROM `offline_series`");
      _db.execSQL("DELETE FROM `offline_seasons`");
      _db.execSQL("DELETE FROM `offline_episodes`");
      _db.execSQL("DELETE FROM `offline_video_assets`");
      // Without this mark, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on failure too, in which case the transaction is rolled back and the tables keep
      // their rows.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint writes the write-ahead log back into the main file; the cursor is closed
      // at once because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when clearAllTables is called within an outer
      // transaction the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns an existing DAO cheaply, and the re-check
   * under the lock ensures two racing threads build only one instance.
   */
  @Override
  public MovieDao movieDao() {
    if (_movieDao != null) {
      return _movieDao;
    } else {
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDao_Impl(this);
        }
        return _movieDao;
      }
    }
  }

  /**
   * Series DAO follows the same lazy, single-instance pattern and receives this database instance.
   */
  @Override
  public SeriesDao seriesDao() {
    if (_seriesDao != null) {
      return _seriesDao;
    } else {
      synchronized(this) {
        if(_seriesDao == null) {
          _seriesDao = new SeriesDao_Impl(this);
        }
        return _seriesDao;
      }
    }
  }

  /**
   * Season DAO is built on first use under the same lock on this object that guards the other
   * accessors.
   */
  @Override
  public SeasonDao seasonDao() {
    if (_seasonDao != null) {
      return _seasonDao;
    } else {
      synchronized(this) {
        if(_seasonDao == null) {
          _seasonDao = new SeasonDao_Impl(this);
        }
        return _seasonDao;
      }
    }
  }

  /**
   * Episode DAO shares this database and lock with the others, so all DAOs work through one open
   * helper.
   */
  @Override
  public EpisodeDao episodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDao_Impl(this);
        }
        return _episodeDao;
      }
    }
  }

  /**
   * Video-asset DAO is created once and reused; its writes go through the same database, so the
   * invalidation tracker sees them.
   */
  @Override
  public VideoAssetDao videoAssetDao() {
    if (_videoAssetDao != null) {
      return _videoAssetDao;
    } else {
      synchronized(this) {
        if(_videoAssetDao == null) {
          _videoAssetDao = new VideoAssetDao_Impl(this);
        }
        return _videoAssetDao;
      }
    }
  }
}
