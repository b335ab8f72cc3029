/*
 * Stores, updates and reads offline video download records in the offline_video_assets table
 * through Room, and joins each record to its row in offline_movies or offline_episodes for list
 * views. The constructor prepares an insert, a delete, a full-row update and five single-purpose
 * UPDATE statements, which the write methods borrow and hand back. Read methods either query on
 * the calling thread or return RxJava or LiveData wrappers that run the query again when a named
 * table changes. Enum and date columns are encoded and decoded through one shared Converters
 * instance. The joined readers collect keys in a first cursor pass, load the related rows with a
 * second query, then build their results in a second pass.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvarix.megafon.tv.model.entity.content.playback.DrmType;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Implements VideoAssetDao against the single RoomDatabase passed to the constructor. The adapters
 * and prepared statements are built once for each instance and reused by every call, so one
 * instance is meant to be shared. Synchronous methods do their database work on the caller's
 * thread. The Observable, Single and LiveData methods bind their arguments at once but run the
 * query only when subscribed to or observed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoAssetDao_Impl implements VideoAssetDao {
  // Database handle behind every query, transaction and invalidation tracker in this class. The
  // reactive methods pass it to RxRoom and to the tracker so that changes to the listed tables
  // trigger another run of their queries.
  public final RoomDatabase __db;

  // Insert adapter for whole OfflineVideoAsset rows. Its SQL uses INSERT OR IGNORE, so a row that
  // breaks a table constraint is skipped without an exception.
  public final EntityInsertionAdapter<OfflineVideoAsset> __insertionAdapterOfOfflineVideoAsset;

  // Shared codec for the enum, DrmType and DateTime columns. The bind code calls the from...
  // methods and the cursor readers call the to... methods. Values written with one mapping must
  // decode with the other, or stored rows will read back as different states.
  public final Converters __converters = new Converters();

  // Delete adapter that matches rows only by the id column. Every other field of the passed entity
  // is ignored.
  public final EntityDeletionOrUpdateAdapter<OfflineVideoAsset> __deletionAdapterOfOfflineVideoAsset;

  // Full-row update adapter. It rewrites all 24 columns of the row whose id equals the entity's
  // id.
  public final EntityDeletionOrUpdateAdapter<OfflineVideoAsset> __updateAdapterOfOfflineVideoAsset;

  // Reused statement that sets download_state for one id. updateState borrows it with acquire and
  // must return it with release, including when the update throws.
  public final SharedSQLiteStatement __preparedStmtOfUpdateState;

  // Reused statement that sets download_progress for one id. updateDownloadProgress is its only
  // user.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgress;

  // Reused statement that writes the offline key column for one id. A null key binds SQL NULL,
  // which clears the stored key.
  public final SharedSQLiteStatement __preparedStmtOfUpdateWidevineKey;

  // Reused statement that rewrites the stream URL, asset file id, cookie and last watch position
  // of one row in a single UPDATE.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStreamInfo;

  // Reused statement that sets last_watch_position. It is borrowed inside the Single returned by
  // updateWatchPosition, so it is taken only while a subscription runs the update.
  public final SharedSQLiteStatement __preparedStmtOfUpdateWatchPosition;

  // Builds every adapter and prepared statement against the given database. Each anonymous class
  // only supplies its SQL text and binding logic, so nothing is executed against the database
  // here.
  public VideoAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders 1 to 24 in exactly the column order of the
    // INSERT list. Moving a column in the SQL without moving its bind call stores values in the
    // wrong columns.
    this.__insertionAdapterOfOfflineVideoAsset = new EntityInsertionAdapter<OfflineVideoAsset>(__db) {
      @Override
      public String createQuery() {
        // Twenty-four columns and twenty-four placeholders. The OR IGNORE conflict clause means
        // that inserting an asset whose key already exists keeps the old row and does not raise an
        // error.
        return "INSERT OR IGNORE INTO `offline_video_assets` (`id`,`ownership_id`,`movie_id`,`episode_id`,`season_id`,`series_id`,`duration`,`download_state`,`download_progress`,`bitrate`,`storage_relative_path`,`wifi_only_download`,`expires_at`,`save_timestamp`,`stream_url`,`last_watch_position`,`asset_file_id`,`cookie`,`widevine_offline_key`,`drm_type`,`software_drm`,`player_type`,`analytics_label`,`notification_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the insert statement by position. Nullable String getters go
      // through an explicit null branch because bindString rejects null, so a missing value
      // becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineVideoAsset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOwnershipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnershipId());
        }
        if (value.getMovieId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMovieId());
        }
        if (value.getEpisodeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpisodeId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeasonId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSeriesId());
        }
        // Duration, progress and bitrate come from primitive getters, so they are bound straight
        // as longs with no null branch.
        stmt.bindLong(7, value.getDuration());
        // DownloadState is stored as the integer code chosen by the converter. Queries that filter
        // or sort on download_state compare these codes, not enum names.
        stmt.bindLong(8, __converters.fromDownloadState(value.getDownloadState()));
        stmt.bindLong(9, value.getDownloadProgress());
        stmt.bindLong(10, value.getBitrate());
        if (value.getStorageRelativePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStorageRelativePath());
        }
        // SQLite has no boolean type, so true is written as 1 and false as 0. The readers turn the
        // column back into a boolean with != 0.
        final int _tmp_1 = value.getWifiOnlyDownload() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // The expiry DateTime is turned into a long by the converter and bound without a null
        // branch. Column 13 therefore receives whatever long the converter returns for the
        // entity's value.
        stmt.bindLong(13, __converters.fromDateTime(value.getExpiresAt()));
        // Save timestamp is a primitive long. getAssetsObservable sorts on this column, newest
        // first.
        stmt.bindLong(14, value.getSaveTimestamp());
        if (value.getStreamUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStreamUrl());
        }
        // Last watch position is a boxed Integer. Null is stored as SQL NULL so that readers can
        // tell "no position yet" apart from a position of 0.
        if (value.getLastWatchPosition() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastWatchPosition());
        }
        if (value.getAssetFileId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAssetFileId());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCookie());
        }
        if (value.getWidevineOfflineKey() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWidevineOfflineKey());
        }
        // DrmType is stored as the converter's String form. A null result from the converter is
        // written as SQL NULL, not as the text "null".
        final String _tmp_3 = __converters.fromDrmType(value.getDrmType());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        // Software DRM flag uses the same 0/1 encoding as the Wi-Fi-only flag above.
        final int _tmp_4 = value.getSoftwareDrm() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        // PlayerType goes through the converter to an integer code, bound without a null branch.
        stmt.bindLong(22, __converters.fromPlayerType(value.getPlayerType()));
        if (value.getAnalyticsLabel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAnalyticsLabel());
        }
        if (value.getNotificationTitle() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNotificationTitle());
        }
      }
    };
    // Deletion adapter. Only the id is bound, so deleting an entity whose id matches no row
    // removes nothing and does not fail.
    this.__deletionAdapterOfOfflineVideoAsset = new EntityDeletionOrUpdateAdapter<OfflineVideoAsset>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the entity's id. Passing an entity with a null id binds NULL,
        // and `id` = NULL matches no row in SQL.
        return "DELETE FROM `offline_video_assets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineVideoAsset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter. Its bind method fills the 24 SET placeholders in insert order and then
    // repeats the id as the 25th placeholder for the WHERE clause.
    this.__updateAdapterOfOfflineVideoAsset = new EntityDeletionOrUpdateAdapter<OfflineVideoAsset>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. The SET
        // clause also writes `id`, but it writes the same value the WHERE clause matched, so the
        // key does not change.
        return "UPDATE OR ABORT `offline_video_assets` SET `id` = ?,`ownership_id` = ?,`movie_id` = ?,`episode_id` = ?,`season_id` = ?,`series_id` = ?,`duration` = ?,`download_state` = ?,`download_progress` = ?,`bitrate` = ?,`storage_relative_path` = ?,`wifi_only_download` = ?,`expires_at` = ?,`save_timestamp` = ?,`stream_url` = ?,`last_watch_position` = ?,`asset_file_id` = ?,`cookie` = ?,`widevine_offline_key` = ?,`drm_type` = ?,`software_drm` = ?,`player_type` = ?,`analytics_label` = ?,`notification_title` = ? WHERE `id` = ?";
      }

      // Positions 1 to 24 mirror the insert binding exactly. Any column added to the table needs
      // matching changes in the SQL text and in both bind methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineVideoAsset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOwnershipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnershipId());
        }
        if (value.getMovieId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMovieId());
        }
        if (value.getEpisodeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpisodeId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeasonId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSeriesId());
        }
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, __converters.fromDownloadState(value.getDownloadState()));
        stmt.bindLong(9, value.getDownloadProgress());
        stmt.bindLong(10, value.getBitrate());
        if (value.getStorageRelativePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStorageRelativePath());
        }
        final int _tmp_1 = value.getWifiOnlyDownload() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, __converters.fromDateTime(value.getExpiresAt()));
        stmt.bindLong(14, value.getSaveTimestamp());
        if (value.getStreamUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStreamUrl());
        }
        if (value.getLastWatchPosition() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastWatchPosition());
        }
        if (value.getAssetFileId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAssetFileId());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCookie());
        }
        if (value.getWidevineOfflineKey() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWidevineOfflineKey());
        }
        final String _tmp_3 = __converters.fromDrmType(value.getDrmType());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final int _tmp_4 = value.getSoftwareDrm() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        stmt.bindLong(22, __converters.fromPlayerType(value.getPlayerType()));
        if (value.getAnalyticsLabel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAnalyticsLabel());
        }
        if (value.getNotificationTitle() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNotificationTitle());
        }
        // Placeholder 25 is the WHERE id. An entity whose id is not in the table updates zero
        // rows, and the adapter does not report this as an error.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getId());
        }
      }
    };
    // Builds the state-only update. Changing download_state alone is cheaper than a full-row
    // update and does not overwrite fields that other writers may have changed meanwhile.
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_video_assets SET download_state = ? WHERE id = ?";
        return _query;
      }
    };
    // Builds the progress-only update. It is called repeatedly while a download runs, so it
    // touches a single column.
    this.__preparedStmtOfUpdateDownloadProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_video_assets SET download_progress = ? WHERE id = ?";
        return _query;
      }
    };
    // Builds the offline key update for one row.
    this.__preparedStmtOfUpdateWidevineKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_video_assets SET widevine_offline_key = ? WHERE id = ?";
        return _query;
      }
    };
    // Builds the four-column stream info update. The SQL places the id placeholder fifth, after
    // the four SET values.
    this.__preparedStmtOfUpdateStreamInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_video_assets SET stream_url = ?, asset_file_id = ?, cookie = ?, last_watch_position = ? WHERE id = ?";
        return _query;
      }
    };
    // Builds the watch position update used by the reactive updateWatchPosition.
    this.__preparedStmtOfUpdateWatchPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_video_assets SET last_watch_position = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts every given entity in one transaction, so a failure on any row rolls back the whole
  // batch. An empty array opens and commits a transaction that writes nothing. Rows skipped by OR
  // IGNORE do not count as failures.
  @Override
  public void insert(final OfflineVideoAsset... obj) {
    // Room throws here if the calling thread is inside a coroutine-based transaction, where a
    // blocking call like this one could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the insert once for each array element and reuses its compiled
      // statement between elements.
      __insertionAdapterOfOfflineVideoAsset.insert(obj);
      // Marks the work as committed. If insert throws before this line, endTransaction in the
      // finally block rolls back every row of the call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given entity by id inside one transaction. The count of deleted rows that
  // handleMultiple returns is discarded, so callers cannot see how many rows were removed.
  @Override
  public void delete(final OfflineVideoAsset... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each entity. Entities whose ids match no row add zero to the
      // discarded count.
      __deletionAdapterOfOfflineVideoAsset.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes a new download_state for one asset. The shared statement is borrowed, bound, run in a
  // transaction and then handed back.
  @Override
  public void updateState(final String assetId, final DownloadState state) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement. The matching release in the finally block
    // below lets later calls reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the state's integer code from the converter. The SQL puts the SET value
    // before the WHERE id.
    _stmt.bindLong(_argIndex, __converters.fromDownloadState(state));
    _argIndex = 2;
    // A null asset id binds NULL, and `id` = NULL matches nothing in SQL, so the call completes
    // and changes no row.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    __db.beginTransaction();
    try {
      // The number of changed rows is dropped. An unknown id therefore looks the same to the
      // caller as a successful update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and inside finally, so the statement is handed back even
      // when the update or the commit throws.
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  // Stores the raw progress value for one asset. No range check happens here, so the value is
  // written exactly as given, for example 42 stays 42 even if the caller uses another scale.
  @Override
  public void updateDownloadProgress(final String assetId, final int progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgress.acquire();
    int _argIndex = 1;
    // Progress is a primitive int, bound as a long with no null branch.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadProgress.release(_stmt);
    }
  }

  // Writes or clears the offline key of one asset. A null key stores SQL NULL, and readers then
  // see a null key string.
  @Override
  public void updateWidevineKey(final String assetId, final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWidevineKey.acquire();
    int _argIndex = 1;
    // The key is placeholder 1 and the asset id is placeholder 2, matching the SET-then-WHERE
    // order of the SQL.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWidevineKey.release(_stmt);
    }
  }

  // Replaces stream URL, asset file id, cookie and watch position in one statement and one
  // transaction, so no reader sees a row with only some of the four fields changed.
  @Override
  public void updateStreamInfo(final String assetId, final String streamUrl,
      final String assetFileId, final String cookie, final int lastWatchPosition) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStreamInfo.acquire();
    int _argIndex = 1;
    // Each nullable String parameter binds SQL NULL when null, which clears that column rather
    // than keeping its old value.
    if (streamUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, streamUrl);
    }
    _argIndex = 2;
    if (assetFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetFileId);
    }
    _argIndex = 3;
    if (cookie == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cookie);
    }
    // The position is a primitive int, so this method cannot write NULL to last_watch_position.
    // Passing 0 stores 0, which readers return as Integer 0 rather than null.
    _argIndex = 4;
    _stmt.bindLong(_argIndex, lastWatchPosition);
    // The asset id is bound last, as placeholder 5, because the WHERE clause follows the four SET
    // values.
    _argIndex = 5;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStreamInfo.release(_stmt);
    }
  }

  // Returns a Single that runs the position update only when subscribed. Each subscription runs it
  // again and emits the number of rows changed: 1 for a stored asset id, 0 for an unknown or null
  // id.
  @Override
  public Single<Integer> updateWatchPosition(final String assetId, final int watchPosition) {
    // fromCallable runs the body on whatever scheduler the subscriber uses. No subscribeOn is
    // applied here, so without one the update runs on the subscribing thread.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is borrowed inside call rather than at method entry, so a Single that is
        // never subscribed never holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWatchPosition.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, watchPosition);
        _argIndex = 2;
        if (assetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, assetId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, which becomes the Single's
          // value after the commit below.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The value is returned from inside try, but finally still ends the transaction and
          // releases the statement before the Single emits.
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateWatchPosition.release(_stmt);
        }
      }
    });
  }

  // Loads one asset by id on the calling thread. It returns null when no row matches, including
  // when assetId is null, because `id` = NULL matches nothing.
  @Override
  public OfflineVideoAsset getAssetById(final String assetId) {
    final String _sql = "SELECT * FROM offline_video_assets WHERE id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It goes back to
    // the pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the caller's thread, after the coroutine transaction check above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows. getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema that drops any of these 24 columns fails
      // loudly here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
      final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
      final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
      final OfflineVideoAsset _result;
      // Only the first row is read. If several rows shared an id, the rest would be ignored, and
      // an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpOwnershipId;
        _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
        final String _tmpMovieId;
        _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final int _tmpDuration;
        // Duration is read with getInt. A NULL in this column would read as a number, not as null,
        // because the entity field is a primitive.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final DownloadState _tmpDownloadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
        // Decodes the stored integer code back into a DownloadState through the shared converter.
        _tmpDownloadState = __converters.toDownloadState(_tmp);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final String _tmpStorageRelativePath;
        _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
        final boolean _tmpWifiOnlyDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
        // Any non-zero stored value reads as true, so 1, 2 or -1 all mean Wi-Fi-only.
        _tmpWifiOnlyDownload = _tmp_1 != 0;
        final DateTime _tmpExpiresAt;
        final long _tmp_2;
        // expires_at is read as a long and turned back into a DateTime by the converter overload
        // that takes a long.
        _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
        _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final Integer _tmpLastWatchPosition;
        // isNull is checked first because getInt cannot tell a stored NULL from a stored 0. This
        // keeps "no position" as null.
        if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
          _tmpLastWatchPosition = null;
        } else {
          _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
        }
        final String _tmpAssetFileId;
        _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpWidevineOfflineKey;
        _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
        final DrmType _tmpDrmType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
        // drm_type is stored as text. A NULL column gives a null String, which is then passed to
        // the converter.
        _tmpDrmType = __converters.toDrmType(_tmp_3);
        final boolean _tmpSoftwareDrm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
        // Same non-zero-means-true rule as the Wi-Fi flag.
        _tmpSoftwareDrm = _tmp_4 != 0;
        final PlayerType _tmpPlayerType;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
        // Decodes the stored player type code through the converter.
        _tmpPlayerType = __converters.toPlayerType(_tmp_5);
        final String _tmpAnalyticsLabel;
        _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order used for binding. Swapping two String arguments would compile but mix up the
        // fields.
        _result = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to the pool, and both happen
      // even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every asset whose download_state is one of the given states, on the calling thread. The
  // SQL is built per call because the size of the IN list depends on the input.
  @Override
  public List<OfflineVideoAsset> getAssetsInStates(final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM offline_video_assets WHERE download_state IN (");
    // A null list throws NullPointerException here. An empty list yields "IN ()", which SQLite
    // treats as matching nothing, so the result is an empty list.
    final int _inputSize = states.size();
    // Appends one comma-separated "?" for each state. For two states the finished SQL ends in "IN
    // (?,?) ORDER BY download_state DESC".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Sorting uses the stored integer codes, highest first, so the order of states in the result
    // depends on the converter's numbering, not on enum order.
    _stringBuilder.append(" ORDER BY download_state DESC");
    final String _sql = _stringBuilder.toString();
    // One bind argument for each list element and no fixed arguments, so argCount equals the list
    // size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each state's integer code in list order starting at 1. A repeated state just repeats a
    // code in the IN list and does not duplicate rows.
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
      final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
      final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
      // getCount presizes the list so that adding rows does not have to grow it.
      final List<OfflineVideoAsset> _result = new ArrayList<OfflineVideoAsset>(_cursor.getCount());
      // moveToNext starts from before the first row, so every matching row is visited once, in
      // ORDER BY order.
      while(_cursor.moveToNext()) {
        final OfflineVideoAsset _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpOwnershipId;
        _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
        final String _tmpMovieId;
        _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final DownloadState _tmpDownloadState;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
        _tmpDownloadState = __converters.toDownloadState(_tmp_1);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final String _tmpStorageRelativePath;
        _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
        final boolean _tmpWifiOnlyDownload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
        _tmpWifiOnlyDownload = _tmp_2 != 0;
        final DateTime _tmpExpiresAt;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
        _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final Integer _tmpLastWatchPosition;
        if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
          _tmpLastWatchPosition = null;
        } else {
          _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
        }
        final String _tmpAssetFileId;
        _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpWidevineOfflineKey;
        _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
        final DrmType _tmpDrmType;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
        _tmpDrmType = __converters.toDrmType(_tmp_4);
        final boolean _tmpSoftwareDrm;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
        _tmpSoftwareDrm = _tmp_5 != 0;
        final PlayerType _tmpPlayerType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
        _tmpPlayerType = __converters.toPlayerType(_tmp_6);
        final String _tmpAnalyticsLabel;
        _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _item_1 = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
        // One entity is added for each row. The list is returned even when empty and is not null.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an Observable that runs the id lookup on subscription and again whenever
  // offline_video_assets changes. RxRoom wraps the callable in a Maybe, so a run that finds no row
  // emits nothing instead of sending null downstream.
  @Override
  public Observable<OfflineVideoAsset> getAssetObservable(final String assetId) {
    // The SQL and its argument are bound once, outside the callable, and the same query object
    // serves every rerun of the observable.
    final String _sql = "SELECT * FROM offline_video_assets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL and matches no row, so such an observable never emits an item.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // false means the query is not wrapped in a transaction. The table array lists
    // offline_video_assets as the only table whose changes trigger a rerun.
    return RxRoom.createObservable(__db, false, new String[]{"offline_video_assets"}, new Callable<OfflineVideoAsset>() {
      @Override
      public OfflineVideoAsset call() throws Exception {
        // Runs on RxRoom's scheduler each time the table changes. The cursor is opened and closed
        // within a single run, but the query object is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
          final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
          final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
          final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
          // Same single-row mapping as getAssetById: the first row wins and an empty cursor gives
          // null.
          final OfflineVideoAsset _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOwnershipId;
            _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            final String _tmpMovieId;
            _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final String _tmpSeriesId;
            _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final DownloadState _tmpDownloadState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
            _tmpDownloadState = __converters.toDownloadState(_tmp);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            final String _tmpStorageRelativePath;
            _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
            final boolean _tmpWifiOnlyDownload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
            _tmpWifiOnlyDownload = _tmp_1 != 0;
            final DateTime _tmpExpiresAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
            _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
            final long _tmpSaveTimestamp;
            _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Integer _tmpLastWatchPosition;
            // isNull keeps a missing watch position as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
              _tmpLastWatchPosition = null;
            } else {
              _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
            }
            final String _tmpAssetFileId;
            _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            final String _tmpWidevineOfflineKey;
            _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
            final DrmType _tmpDrmType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
            _tmpDrmType = __converters.toDrmType(_tmp_3);
            final boolean _tmpSoftwareDrm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
            _tmpSoftwareDrm = _tmp_4 != 0;
            final PlayerType _tmpPlayerType;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
            _tmpPlayerType = __converters.toPlayerType(_tmp_5);
            final String _tmpAnalyticsLabel;
            _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
            final String _tmpNotificationTitle;
            _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            // A fresh entity is built on every run, so subscribers receive a new object after each
            // table change rather than the previous one changed in place.
            _result = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must outlive this run because later
          // table changes reuse it.
          _cursor.close();
        }
      }

      // Releases the query object back to the pool when the callable is finalized, that is once
      // nothing references the observable's callable any more.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a LiveData count of assets in the given states, computed again by the invalidation
  // tracker after each change to offline_video_assets while the LiveData is active.
  @Override
  public LiveData<Integer> getAssetCountLive(final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // COUNT(id) counts only rows with a non-null id among those whose state is in the list.
    _stringBuilder.append("SELECT COUNT(id) FROM offline_video_assets WHERE download_state IN (");
    // A null list throws at once on the calling thread. An empty list gives "IN ()", so the count
    // is 0.
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadState _item : states) {
      // Each state's converter code fills the next placeholder, starting at position 1.
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // false means no transaction around the count. The single-element array names the table whose
    // changes trigger the callable again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offline_video_assets"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate COUNT returns exactly one row, so the null branches for an empty cursor
          // or a NULL value are only defensive. A count of three matching rows emits Integer 3.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the COUNT(id) value, the only selected column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The query object stays bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Returns the pooled query object once the LiveData's callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Counts assets in the given states synchronously. If states is [A, B] and three rows hold A or
  // B, the call returns 3. An empty list returns 0.
  @Override
  public int getAssetCount(final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(id) FROM offline_video_assets WHERE download_state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // Checks for a coroutine transaction before querying on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the single COUNT value from column 0. The else branch gives 0 if no row comes
        // back.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor closed and query object released after each call, since nothing outlives the call.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of assets in the given states, newest save first, emitted on subscription and
  // again after each change to offline_video_assets.
  @Override
  public Observable<List<OfflineVideoAsset>> getAssetsObservable(
      final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM offline_video_assets WHERE download_state IN (");
    // A null list throws before the observable exists. An empty list binds nothing and every run
    // emits an empty list.
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Orders by save_timestamp DESC, so of two rows saved at 100 and 200 the 200 row comes first.
    _stringBuilder.append(" ORDER BY save_timestamp DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadState _item : states) {
      // State codes fill placeholders 1 to n in list order.
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // Not wrapped in a transaction and watching only offline_video_assets. An empty result is a
    // non-null empty list, so it is still emitted.
    return RxRoom.createObservable(__db, false, new String[]{"offline_video_assets"}, new Callable<List<OfflineVideoAsset>>() {
      @Override
      public List<OfflineVideoAsset> call() throws Exception {
        // Runs the list query once for each emission. Each run opens and closes its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
          final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
          final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
          final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
          // Presized to the row count of this run.
          final List<OfflineVideoAsset> _result = new ArrayList<OfflineVideoAsset>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineVideoAsset _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOwnershipId;
            _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            final String _tmpMovieId;
            _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final String _tmpSeriesId;
            _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final DownloadState _tmpDownloadState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
            _tmpDownloadState = __converters.toDownloadState(_tmp_1);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            final String _tmpStorageRelativePath;
            _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
            final boolean _tmpWifiOnlyDownload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
            _tmpWifiOnlyDownload = _tmp_2 != 0;
            final DateTime _tmpExpiresAt;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
            _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
            final long _tmpSaveTimestamp;
            _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Integer _tmpLastWatchPosition;
            if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
              _tmpLastWatchPosition = null;
            } else {
              _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
            }
            final String _tmpAssetFileId;
            _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            final String _tmpWidevineOfflineKey;
            _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
            final DrmType _tmpDrmType;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
            _tmpDrmType = __converters.toDrmType(_tmp_4);
            final boolean _tmpSoftwareDrm;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
            _tmpSoftwareDrm = _tmp_5 != 0;
            final PlayerType _tmpPlayerType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
            _tmpPlayerType = __converters.toPlayerType(_tmp_6);
            final String _tmpAnalyticsLabel;
            _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
            final String _tmpNotificationTitle;
            _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            _item_1 = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
            _result.add(_item_1);
          }
          // Returns a new list for every run, built in ORDER BY order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query object is released only when the callable is finalized, not when a
      // subscriber disposes.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the asset for one movie id on the calling thread. It returns the first matching row, or
  // null when none matches or movieId is null.
  @Override
  public OfflineVideoAsset getMovieAsset(final String movieId) {
    // Filters on movie_id, not the row id. If several assets pointed at the same movie, only one
    // of them would be returned.
    final String _sql = "SELECT * FROM offline_video_assets WHERE movie_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
      final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
      final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
      final OfflineVideoAsset _result;
      // An empty cursor gives null, which the caller must handle.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpOwnershipId;
        _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
        final String _tmpMovieId;
        _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final DownloadState _tmpDownloadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
        _tmpDownloadState = __converters.toDownloadState(_tmp);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final String _tmpStorageRelativePath;
        _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
        final boolean _tmpWifiOnlyDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
        _tmpWifiOnlyDownload = _tmp_1 != 0;
        final DateTime _tmpExpiresAt;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
        _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final Integer _tmpLastWatchPosition;
        if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
          _tmpLastWatchPosition = null;
        } else {
          _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
        }
        final String _tmpAssetFileId;
        _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpWidevineOfflineKey;
        _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
        final DrmType _tmpDrmType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
        _tmpDrmType = __converters.toDrmType(_tmp_3);
        final boolean _tmpSoftwareDrm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
        _tmpSoftwareDrm = _tmp_4 != 0;
        final PlayerType _tmpPlayerType;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
        _tmpPlayerType = __converters.toPlayerType(_tmp_5);
        final String _tmpAnalyticsLabel;
        _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _result = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor then query object, in the finally block so both are freed even if decoding fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable pairing each movie asset in the given states with its offline_movies row. Each run
  // reads both tables in one transaction and reruns after a change to either table.
  @Override
  public Observable<List<MovieWithAsset>> getMoviesWithAssetsObservable(
      final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // movie_id NOT NULL leaves out episode assets and any asset not tied to a movie, so every pair
    // has a movie key to look up.
    _stringBuilder.append(" FROM offline_video_assets WHERE movie_id NOT NULL AND download_state IN (");
    final int _inputSize = states.size();
    // One placeholder for each state. With states [A] the clause becomes "download_state IN (?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // true asks RxRoom for a transactional read. Both the movie table and the asset table are
    // watched, so editing a movie row also causes a new emission.
    return RxRoom.createObservable(__db, true, new String[]{"offline_movies","offline_video_assets"}, new Callable<List<MovieWithAsset>>() {
      @Override
      public List<MovieWithAsset> call() throws Exception {
        // The transaction spans the asset query and the movie lookup, so both see the same
        // database state even if another thread writes in between.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
            final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
            final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
            final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
            final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
            final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
            final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
            final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
            final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
            final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
            // Keys are distinct movie ids taken from the cursor, with null values as placeholders.
            // Two assets for the same movie collapse into one key and share one looked-up
            // OfflineMovie.
            final ArrayMap<String, OfflineMovie> _collectionOffline = new ArrayMap<String, OfflineMovie>();
            while (_cursor.moveToNext()) {
              // NULL movie ids are skipped. They cannot occur after the NOT NULL filter, but the
              // loader relies on keys it can bind.
              if (!_cursor.isNull(_cursorIndexOfMovieId)) {
                final String _key = _cursor.getString(_cursorIndexOfMovieId);
                _collectionOffline.put(_key, null);
              }
            }
            // Rewinds to before the first row so that the moveToNext loop below starts again at
            // row 0 after the key-collecting pass.
            _cursor.moveToPosition(-1);
            // Fills each map value with the OfflineMovie whose id matches, using one IN query, or
            // several if there are many keys. Ids with no movie row keep their null value.
            __fetchRelationshipofflineMoviesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineMovie(_collectionOffline);
            final List<MovieWithAsset> _result = new ArrayList<MovieWithAsset>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MovieWithAsset _item_1;
              final OfflineVideoAsset _tmpOffline;
              // The asset object is built unless all 24 columns are NULL. Rows from this table
              // have a real id, so in practice the asset is built for every row.
              if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnershipId) && _cursor.isNull(_cursorIndexOfMovieId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfSeasonId) && _cursor.isNull(_cursorIndexOfSeriesId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfStorageRelativePath) && _cursor.isNull(_cursorIndexOfWifiOnlyDownload) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfSaveTimestamp) && _cursor.isNull(_cursorIndexOfStreamUrl) && _cursor.isNull(_cursorIndexOfLastWatchPosition) && _cursor.isNull(_cursorIndexOfAssetFileId) && _cursor.isNull(_cursorIndexOfCookie) && _cursor.isNull(_cursorIndexOfWidevineOfflineKey) && _cursor.isNull(_cursorIndexOfDrmType) && _cursor.isNull(_cursorIndexOfSoftwareDrm) && _cursor.isNull(_cursorIndexOfPlayerType) && _cursor.isNull(_cursorIndexOfAnalyticsLabel) && _cursor.isNull(_cursorIndexOfNotificationTitle))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpOwnershipId;
                _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
                final String _tmpMovieId;
                _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
                final String _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
                final String _tmpSeasonId;
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                final String _tmpSeriesId;
                _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final DownloadState _tmpDownloadState;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = __converters.toDownloadState(_tmp_1);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                final int _tmpBitrate;
                _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
                final String _tmpStorageRelativePath;
                _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
                final boolean _tmpWifiOnlyDownload;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
                _tmpWifiOnlyDownload = _tmp_2 != 0;
                final DateTime _tmpExpiresAt;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
                _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
                final long _tmpSaveTimestamp;
                _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
                final String _tmpStreamUrl;
                _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                final Integer _tmpLastWatchPosition;
                if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
                  _tmpLastWatchPosition = null;
                } else {
                  _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
                }
                final String _tmpAssetFileId;
                _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
                final String _tmpCookie;
                _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                final String _tmpWidevineOfflineKey;
                _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
                final DrmType _tmpDrmType;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
                _tmpDrmType = __converters.toDrmType(_tmp_4);
                final boolean _tmpSoftwareDrm;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
                _tmpSoftwareDrm = _tmp_5 != 0;
                final PlayerType _tmpPlayerType;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
                _tmpPlayerType = __converters.toPlayerType(_tmp_6);
                final String _tmpAnalyticsLabel;
                _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
                final String _tmpNotificationTitle;
                _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                _tmpOffline = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
              }  else  {
                _tmpOffline = null;
              }
              final OfflineMovie _tmpOffline_1;
              // Looks the movie up by the asset's movie_id. If the movie row was missing, the pair
              // carries a null OfflineMovie rather than being dropped.
              if ( ! (_cursor.isNull(_cursorIndexOfMovieId))) {
                final String _key_1;
                _key_1 = _cursor.getString(_cursorIndexOfMovieId);
                _tmpOffline_1 = _collectionOffline.get(_key_1);
              }  else  {
                _tmpOffline_1 = null;
              }
              // Pairs the asset with its movie. Result order follows the cursor, and the SQL has
              // no ORDER BY.
              _item_1 = new MovieWithAsset(_tmpOffline,_tmpOffline_1);
              _result.add(_item_1);
            }
            // Commits the read-only transaction only after both passes finish. An exception skips
            // this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor before the outer finally ends the transaction, so the cursor never
            // outlives it.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the query object when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Single with the first asset for the movie id and its OfflineMovie. It runs once for
  // each subscription and does not watch tables. It fails with EmptyResultSetException when no
  // asset matches.
  @Override
  public Single<MovieWithAsset> getMovieWithAsset(final String movieId) {
    final String _sql = "SELECT * FROM offline_video_assets WHERE movie_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // createSingle runs the callable on subscription and does not track table changes, unlike the
    // Observable methods.
    return RxRoom.createSingle(new Callable<MovieWithAsset>() {
      @Override
      public MovieWithAsset call() throws Exception {
        // Transaction around the asset query and the movie lookup, so both come from one
        // consistent database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
            final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
            final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
            final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
            final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
            final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
            final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
            final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
            final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
            final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
            final ArrayMap<String, OfflineMovie> _collectionOffline = new ArrayMap<String, OfflineMovie>();
            // Every matching row adds its movie id, but all rows share the same movie_id by the
            // WHERE clause, so the map holds at most one key.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfMovieId)) {
                final String _key = _cursor.getString(_cursorIndexOfMovieId);
                _collectionOffline.put(_key, null);
              }
            }
            // Rewinds before moveToFirst so that the first row is read again after the key pass.
            _cursor.moveToPosition(-1);
            // Fills the single map entry with the movie row, or leaves it null if offline_movies
            // has no such id.
            __fetchRelationshipofflineMoviesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineMovie(_collectionOffline);
            final MovieWithAsset _result;
            // Only the first row becomes the result. No row leaves the result null, which the next
            // check turns into an error.
            if(_cursor.moveToFirst()) {
              final OfflineVideoAsset _tmpOffline;
              if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnershipId) && _cursor.isNull(_cursorIndexOfMovieId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfSeasonId) && _cursor.isNull(_cursorIndexOfSeriesId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfStorageRelativePath) && _cursor.isNull(_cursorIndexOfWifiOnlyDownload) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfSaveTimestamp) && _cursor.isNull(_cursorIndexOfStreamUrl) && _cursor.isNull(_cursorIndexOfLastWatchPosition) && _cursor.isNull(_cursorIndexOfAssetFileId) && _cursor.isNull(_cursorIndexOfCookie) && _cursor.isNull(_cursorIndexOfWidevineOfflineKey) && _cursor.isNull(_cursorIndexOfDrmType) && _cursor.isNull(_cursorIndexOfSoftwareDrm) && _cursor.isNull(_cursorIndexOfPlayerType) && _cursor.isNull(_cursorIndexOfAnalyticsLabel) && _cursor.isNull(_cursorIndexOfNotificationTitle))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpOwnershipId;
                _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
                final String _tmpMovieId;
                _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
                final String _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
                final String _tmpSeasonId;
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                final String _tmpSeriesId;
                _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final DownloadState _tmpDownloadState;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = __converters.toDownloadState(_tmp);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                final int _tmpBitrate;
                _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
                final String _tmpStorageRelativePath;
                _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
                final boolean _tmpWifiOnlyDownload;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
                _tmpWifiOnlyDownload = _tmp_1 != 0;
                final DateTime _tmpExpiresAt;
                final long _tmp_2;
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
                _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
                final long _tmpSaveTimestamp;
                _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
                final String _tmpStreamUrl;
                _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                final Integer _tmpLastWatchPosition;
                if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
                  _tmpLastWatchPosition = null;
                } else {
                  _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
                }
                final String _tmpAssetFileId;
                _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
                final String _tmpCookie;
                _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                final String _tmpWidevineOfflineKey;
                _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
                final DrmType _tmpDrmType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
                _tmpDrmType = __converters.toDrmType(_tmp_3);
                final boolean _tmpSoftwareDrm;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
                _tmpSoftwareDrm = _tmp_4 != 0;
                final PlayerType _tmpPlayerType;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
                _tmpPlayerType = __converters.toPlayerType(_tmp_5);
                final String _tmpAnalyticsLabel;
                _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
                final String _tmpNotificationTitle;
                _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                _tmpOffline = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
              }  else  {
                _tmpOffline = null;
              }
              final OfflineMovie _tmpOffline_1;
              if ( ! (_cursor.isNull(_cursorIndexOfMovieId))) {
                final String _key_1;
                _key_1 = _cursor.getString(_cursorIndexOfMovieId);
                // A movie_id with no offline_movies row gives a pair with a null movie and a
                // non-null asset.
                _tmpOffline_1 = _collectionOffline.get(_key_1);
              }  else  {
                _tmpOffline_1 = null;
              }
              _result = new MovieWithAsset(_tmpOffline,_tmpOffline_1);
            } else {
              _result = null;
            }
            // RxJava's Single cannot emit null, so an empty result is reported as this error. It
            // is thrown before setTransactionSuccessful, so the read transaction ends without
            // commit.
            if (_result == null) {
              // The message includes the query's SQL text, not the bound movie id.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the query object to the pool when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData holding the first asset for a movie id, computed again after each change to
  // offline_video_assets while observed. It holds null when no asset matches.
  @Override
  public LiveData<OfflineVideoAsset> getMovieAssetLive(final String movieId) {
    final String _sql = "SELECT * FROM offline_video_assets WHERE movie_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    // No transaction, and only the asset table is watched, because this query reads no other
    // table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offline_video_assets"}, false, new Callable<OfflineVideoAsset>() {
      @Override
      public OfflineVideoAsset call() throws Exception {
        // Runs the lookup on the tracker's executor each time it is invalidated. The cursor is
        // closed after each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
          final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
          final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
          final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
          final OfflineVideoAsset _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOwnershipId;
            _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            final String _tmpMovieId;
            _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final String _tmpSeriesId;
            _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final DownloadState _tmpDownloadState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
            _tmpDownloadState = __converters.toDownloadState(_tmp);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            final String _tmpStorageRelativePath;
            _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
            final boolean _tmpWifiOnlyDownload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
            _tmpWifiOnlyDownload = _tmp_1 != 0;
            final DateTime _tmpExpiresAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
            _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
            final long _tmpSaveTimestamp;
            _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Integer _tmpLastWatchPosition;
            if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
              _tmpLastWatchPosition = null;
            } else {
              _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
            }
            final String _tmpAssetFileId;
            _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            final String _tmpWidevineOfflineKey;
            _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
            final DrmType _tmpDrmType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
            _tmpDrmType = __converters.toDrmType(_tmp_3);
            final boolean _tmpSoftwareDrm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
            _tmpSoftwareDrm = _tmp_4 != 0;
            final PlayerType _tmpPlayerType;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
            _tmpPlayerType = __converters.toPlayerType(_tmp_5);
            final String _tmpAnalyticsLabel;
            _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
            final String _tmpNotificationTitle;
            _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            _result = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
          } else {
            // Unlike the Single version, an empty result becomes a null value in the LiveData
            // instead of an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query object stays bound for every rerun until the callable is finalized.
        _statement.release();
      }
    });
  }

  // Loads the first asset for an episode id on the calling thread. It returns null when none
  // matches or when episodeId is null.
  @Override
  public OfflineVideoAsset getEpisodeAsset(final String episodeId) {
    // Filters on episode_id, so a movie asset, whose episode_id is unset, cannot match a real
    // episode id.
    final String _sql = "SELECT * FROM offline_video_assets WHERE episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
      final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
      final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
      final OfflineVideoAsset _result;
      // The first row wins. An empty cursor yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpOwnershipId;
        _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
        final String _tmpMovieId;
        _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final DownloadState _tmpDownloadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
        _tmpDownloadState = __converters.toDownloadState(_tmp);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final String _tmpStorageRelativePath;
        _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
        final boolean _tmpWifiOnlyDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
        _tmpWifiOnlyDownload = _tmp_1 != 0;
        final DateTime _tmpExpiresAt;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
        _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final Integer _tmpLastWatchPosition;
        if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
          _tmpLastWatchPosition = null;
        } else {
          _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
        }
        final String _tmpAssetFileId;
        _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpWidevineOfflineKey;
        _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
        final DrmType _tmpDrmType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
        _tmpDrmType = __converters.toDrmType(_tmp_3);
        final boolean _tmpSoftwareDrm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
        _tmpSoftwareDrm = _tmp_4 != 0;
        final PlayerType _tmpPlayerType;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
        _tmpPlayerType = __converters.toPlayerType(_tmp_5);
        final String _tmpAnalyticsLabel;
        _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _result = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed in finally, even when decoding a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every asset of one series, in any state, on the calling thread. The list is empty, not
  // null, when nothing matches or seriesId is null.
  @Override
  public List<OfflineVideoAsset> getAssetsForSeries(final String seriesId) {
    // No state filter and no ORDER BY, so the order of rows is whatever SQLite returns.
    final String _sql = "SELECT * FROM offline_video_assets WHERE series_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
      final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
      final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
      final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
      final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
      final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
      final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
      final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
      final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
      // Presized to the cursor's row count.
      final List<OfflineVideoAsset> _result = new ArrayList<OfflineVideoAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineVideoAsset _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpOwnershipId;
        _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
        final String _tmpMovieId;
        _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final DownloadState _tmpDownloadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadState);
        _tmpDownloadState = __converters.toDownloadState(_tmp);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final String _tmpStorageRelativePath;
        _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
        final boolean _tmpWifiOnlyDownload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
        _tmpWifiOnlyDownload = _tmp_1 != 0;
        final DateTime _tmpExpiresAt;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
        _tmpExpiresAt = __converters.fromDateTime(_tmp_2);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final Integer _tmpLastWatchPosition;
        if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
          _tmpLastWatchPosition = null;
        } else {
          _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
        }
        final String _tmpAssetFileId;
        _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpWidevineOfflineKey;
        _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
        final DrmType _tmpDrmType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDrmType);
        _tmpDrmType = __converters.toDrmType(_tmp_3);
        final boolean _tmpSoftwareDrm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
        _tmpSoftwareDrm = _tmp_4 != 0;
        final PlayerType _tmpPlayerType;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPlayerType);
        _tmpPlayerType = __converters.toPlayerType(_tmp_5);
        final String _tmpAnalyticsLabel;
        _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _item = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
        // Every matching row becomes one entity in the result.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable of a series' assets limited to the given states, emitted on subscription and again
  // after each change to offline_video_assets.
  @Override
  public Observable<List<OfflineVideoAsset>> getAssetsForSeriesObservable(final String seriesId,
      final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The series id is a fixed placeholder placed before the dynamic IN list. For two states the
    // SQL reads "series_id = ? AND download_state IN (?,?)".
    _stringBuilder.append(" FROM offline_video_assets WHERE series_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One fixed argument plus one for each state: two states need three bind slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The series id fills slot 1. A null id binds NULL and the query then matches nothing.
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    // State codes start at slot 2 because slot 1 holds the series id. Starting at 1 would
    // overwrite the series id.
    _argIndex = 2;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // Watches only the asset table and runs without a transaction, since no related rows are
    // loaded.
    return RxRoom.createObservable(__db, false, new String[]{"offline_video_assets"}, new Callable<List<OfflineVideoAsset>>() {
      @Override
      public List<OfflineVideoAsset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
          final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
          final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
          final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
          final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
          final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
          final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
          // Each run builds a new list in cursor order. The SQL sets no sort.
          final List<OfflineVideoAsset> _result = new ArrayList<OfflineVideoAsset>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineVideoAsset _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOwnershipId;
            _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            final String _tmpMovieId;
            _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final String _tmpSeriesId;
            _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final DownloadState _tmpDownloadState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
            _tmpDownloadState = __converters.toDownloadState(_tmp_1);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            final String _tmpStorageRelativePath;
            _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
            final boolean _tmpWifiOnlyDownload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
            _tmpWifiOnlyDownload = _tmp_2 != 0;
            final DateTime _tmpExpiresAt;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
            _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
            final long _tmpSaveTimestamp;
            _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Integer _tmpLastWatchPosition;
            if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
              _tmpLastWatchPosition = null;
            } else {
              _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
            }
            final String _tmpAssetFileId;
            _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            final String _tmpWidevineOfflineKey;
            _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
            final DrmType _tmpDrmType;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
            _tmpDrmType = __converters.toDrmType(_tmp_4);
            final boolean _tmpSoftwareDrm;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
            _tmpSoftwareDrm = _tmp_5 != 0;
            final PlayerType _tmpPlayerType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
            _tmpPlayerType = __converters.toPlayerType(_tmp_6);
            final String _tmpAnalyticsLabel;
            _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
            final String _tmpNotificationTitle;
            _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            _item_1 = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Query object released when the callable is finalized, after which the observable must
        // not run again.
        _statement.release();
      }
    });
  }

  // Observable pairing each episode asset in the given states with its offline_episodes row. Each
  // run happens in one transaction and reruns when either table changes.
  @Override
  public Observable<List<EpisodeWithAsset>> getEpisodesWithAssetsObservable(
      final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // episode_id NOT NULL keeps only assets that belong to an episode, which also leaves out movie
    // assets.
    _stringBuilder.append(" FROM offline_video_assets WHERE episode_id NOT NULL AND download_state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // true requests a transactional read. The array lists the episode table and the asset table,
    // so a change to an episode row produces a new emission too.
    return RxRoom.createObservable(__db, true, new String[]{"offline_episodes","offline_video_assets"}, new Callable<List<EpisodeWithAsset>>() {
      @Override
      public List<EpisodeWithAsset> call() throws Exception {
        // Opens the transaction that keeps the asset query and the episode lookup consistent with
        // each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
            final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
            final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
            final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
            final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
            final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
            final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
            final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
            final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
            final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
            // Distinct episode ids with null placeholder values. Two assets for the same episode
            // share one key and one loaded OfflineEpisode.
            final ArrayMap<String, OfflineEpisode> _collectionOffline = new ArrayMap<String, OfflineEpisode>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfEpisodeId)) {
                final String _key = _cursor.getString(_cursorIndexOfEpisodeId);
                _collectionOffline.put(_key, null);
              }
            }
            // Rewinds so that the second pass starts at the first row again.
            _cursor.moveToPosition(-1);
            // Replaces placeholder values with loaded OfflineEpisode rows. Ids without a row in
            // offline_episodes stay null.
            __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(_collectionOffline);
            final List<EpisodeWithAsset> _result = new ArrayList<EpisodeWithAsset>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EpisodeWithAsset _item_1;
              final OfflineVideoAsset _tmpOffline;
              // The asset is built unless all of its columns are NULL, as in the movie variant.
              if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnershipId) && _cursor.isNull(_cursorIndexOfMovieId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfSeasonId) && _cursor.isNull(_cursorIndexOfSeriesId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfStorageRelativePath) && _cursor.isNull(_cursorIndexOfWifiOnlyDownload) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfSaveTimestamp) && _cursor.isNull(_cursorIndexOfStreamUrl) && _cursor.isNull(_cursorIndexOfLastWatchPosition) && _cursor.isNull(_cursorIndexOfAssetFileId) && _cursor.isNull(_cursorIndexOfCookie) && _cursor.isNull(_cursorIndexOfWidevineOfflineKey) && _cursor.isNull(_cursorIndexOfDrmType) && _cursor.isNull(_cursorIndexOfSoftwareDrm) && _cursor.isNull(_cursorIndexOfPlayerType) && _cursor.isNull(_cursorIndexOfAnalyticsLabel) && _cursor.isNull(_cursorIndexOfNotificationTitle))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpOwnershipId;
                _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
                final String _tmpMovieId;
                _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
                final String _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
                final String _tmpSeasonId;
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                final String _tmpSeriesId;
                _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final DownloadState _tmpDownloadState;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = __converters.toDownloadState(_tmp_1);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                final int _tmpBitrate;
                _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
                final String _tmpStorageRelativePath;
                _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
                final boolean _tmpWifiOnlyDownload;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
                _tmpWifiOnlyDownload = _tmp_2 != 0;
                final DateTime _tmpExpiresAt;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
                _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
                final long _tmpSaveTimestamp;
                _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
                final String _tmpStreamUrl;
                _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                final Integer _tmpLastWatchPosition;
                if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
                  _tmpLastWatchPosition = null;
                } else {
                  _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
                }
                final String _tmpAssetFileId;
                _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
                final String _tmpCookie;
                _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                final String _tmpWidevineOfflineKey;
                _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
                final DrmType _tmpDrmType;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
                _tmpDrmType = __converters.toDrmType(_tmp_4);
                final boolean _tmpSoftwareDrm;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
                _tmpSoftwareDrm = _tmp_5 != 0;
                final PlayerType _tmpPlayerType;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
                _tmpPlayerType = __converters.toPlayerType(_tmp_6);
                final String _tmpAnalyticsLabel;
                _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
                final String _tmpNotificationTitle;
                _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                _tmpOffline = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
              }  else  {
                _tmpOffline = null;
              }
              final OfflineEpisode _tmpOffline_1;
              // Looks up the loaded episode. A missing episode row gives a pair with a null
              // OfflineEpisode rather than skipping the asset.
              if ( ! (_cursor.isNull(_cursorIndexOfEpisodeId))) {
                final String _key_1;
                _key_1 = _cursor.getString(_cursorIndexOfEpisodeId);
                _tmpOffline_1 = _collectionOffline.get(_key_1);
              }  else  {
                _tmpOffline_1 = null;
              }
              // Each cursor row becomes exactly one pair, in cursor order.
              _item_1 = new EpisodeWithAsset(_tmpOffline,_tmpOffline_1);
              _result.add(_item_1);
            }
            // Commit happens only after every row has been paired.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction whether or not mapping succeeded. A missing commit means
          // rollback.
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the query object once the callable is finalized.
        _statement.release();
      }
    });
  }

  // Loads a season's episode assets in the given states, each paired with its OfflineEpisode,
  // synchronously on the calling thread inside one transaction. It returns a plain list, which is
  // empty when nothing matches.
  @Override
  public List<EpisodeWithAsset> getEpisodesWithAssetsForSeasonObservable(final String seasonId,
      final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Season id first, then the dynamic state list. For one state the SQL reads "season_id = ? AND
    // download_state IN (?)".
    _stringBuilder.append(" FROM offline_video_assets WHERE season_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One fixed argument for the season plus one for each state.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (seasonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonId);
    }
    // States start at slot 2, after the season id.
    _argIndex = 2;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // The coroutine transaction check comes before beginTransaction, so a call from a coroutine
    // transaction fails before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Query on the caller's thread, inside the transaction opened just above.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
        final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
        final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
        final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
        final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
        final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
        final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
        final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
        final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
        final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
        final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
        final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
        final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
        final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
        final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
        final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
        // Collects distinct episode ids. Assets without an episode_id are skipped here and later
        // get a null episode.
        final ArrayMap<String, OfflineEpisode> _collectionOffline = new ArrayMap<String, OfflineEpisode>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfEpisodeId)) {
            final String _key = _cursor.getString(_cursorIndexOfEpisodeId);
            _collectionOffline.put(_key, null);
          }
        }
        // Rewinds for the second pass.
        _cursor.moveToPosition(-1);
        // Runs the episode lookup inside the same transaction as the asset query.
        __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(_collectionOffline);
        final List<EpisodeWithAsset> _result = new ArrayList<EpisodeWithAsset>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeWithAsset _item_1;
          final OfflineVideoAsset _tmpOffline;
          if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnershipId) && _cursor.isNull(_cursorIndexOfMovieId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfSeasonId) && _cursor.isNull(_cursorIndexOfSeriesId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfStorageRelativePath) && _cursor.isNull(_cursorIndexOfWifiOnlyDownload) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfSaveTimestamp) && _cursor.isNull(_cursorIndexOfStreamUrl) && _cursor.isNull(_cursorIndexOfLastWatchPosition) && _cursor.isNull(_cursorIndexOfAssetFileId) && _cursor.isNull(_cursorIndexOfCookie) && _cursor.isNull(_cursorIndexOfWidevineOfflineKey) && _cursor.isNull(_cursorIndexOfDrmType) && _cursor.isNull(_cursorIndexOfSoftwareDrm) && _cursor.isNull(_cursorIndexOfPlayerType) && _cursor.isNull(_cursorIndexOfAnalyticsLabel) && _cursor.isNull(_cursorIndexOfNotificationTitle))) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOwnershipId;
            _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
            final String _tmpMovieId;
            _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final String _tmpSeriesId;
            _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final DownloadState _tmpDownloadState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
            _tmpDownloadState = __converters.toDownloadState(_tmp_1);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            final int _tmpBitrate;
            _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
            final String _tmpStorageRelativePath;
            _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
            final boolean _tmpWifiOnlyDownload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
            _tmpWifiOnlyDownload = _tmp_2 != 0;
            final DateTime _tmpExpiresAt;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
            _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
            final long _tmpSaveTimestamp;
            _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Integer _tmpLastWatchPosition;
            if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
              _tmpLastWatchPosition = null;
            } else {
              _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
            }
            final String _tmpAssetFileId;
            _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
            final String _tmpCookie;
            _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            final String _tmpWidevineOfflineKey;
            _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
            final DrmType _tmpDrmType;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
            _tmpDrmType = __converters.toDrmType(_tmp_4);
            final boolean _tmpSoftwareDrm;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
            _tmpSoftwareDrm = _tmp_5 != 0;
            final PlayerType _tmpPlayerType;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
            _tmpPlayerType = __converters.toPlayerType(_tmp_6);
            final String _tmpAnalyticsLabel;
            _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
            final String _tmpNotificationTitle;
            _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            _tmpOffline = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
          }  else  {
            _tmpOffline = null;
          }
          final OfflineEpisode _tmpOffline_1;
          // An asset with a NULL episode_id can pass this season filter, and it is paired with a
          // null episode.
          if ( ! (_cursor.isNull(_cursorIndexOfEpisodeId))) {
            final String _key_1;
            _key_1 = _cursor.getString(_cursorIndexOfEpisodeId);
            _tmpOffline_1 = _collectionOffline.get(_key_1);
          }  else  {
            _tmpOffline_1 = null;
          }
          _item_1 = new EpisodeWithAsset(_tmpOffline,_tmpOffline_1);
          _result.add(_item_1);
        }
        // Commits after the list is complete. The return inside try still runs both finally blocks
        // first.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query object released in the inner finally, before the
        // transaction ends, because this method returns no wrapper that needs the query later.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always ends the transaction. Without a prior commit this rolls it back.
      __db.endTransaction();
    }
  }

  // Observable of a series' episode assets in the given states, each paired with its
  // OfflineEpisode, rerun after changes to either table.
  @Override
  public Observable<List<EpisodeWithAsset>> getEpisodesWithAssetsForSeriesObservable(
      final String seriesId, final List<? extends DownloadState> states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Series id is slot 1 and the states follow. Unlike the earlier episode query there is no
    // episode_id NOT NULL filter, so any asset of the series that lacks an episode id yields a
    // pair with a null episode.
    _stringBuilder.append(" FROM offline_video_assets WHERE series_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_state IN (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Slot count is one for the series plus the list size: three states need four.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    // State codes fill slots 2 onwards.
    _argIndex = 2;
    for (DownloadState _item : states) {
      _statement.bindLong(_argIndex, __converters.fromDownloadState(_item));
      _argIndex ++;
    }
    // Transactional read watching both tables, so the list is emitted again when an episode row or
    // an asset row changes.
    return RxRoom.createObservable(__db, true, new String[]{"offline_episodes","offline_video_assets"}, new Callable<List<EpisodeWithAsset>>() {
      @Override
      public List<EpisodeWithAsset> call() throws Exception {
        // One transaction for each run spans the asset query and the episode lookup.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOwnershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership_id");
            final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfStorageRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_relative_path");
            final int _cursorIndexOfWifiOnlyDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_only_download");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
            final int _cursorIndexOfLastWatchPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watch_position");
            final int _cursorIndexOfAssetFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_file_id");
            final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
            final int _cursorIndexOfWidevineOfflineKey = CursorUtil.getColumnIndexOrThrow(_cursor, "widevine_offline_key");
            final int _cursorIndexOfDrmType = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_type");
            final int _cursorIndexOfSoftwareDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "software_drm");
            final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
            final int _cursorIndexOfAnalyticsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_label");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
            // Distinct episode keys gathered in the first pass.
            final ArrayMap<String, OfflineEpisode> _collectionOffline = new ArrayMap<String, OfflineEpisode>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfEpisodeId)) {
                final String _key = _cursor.getString(_cursorIndexOfEpisodeId);
                _collectionOffline.put(_key, null);
              }
            }
            // Rewind before the pairing pass.
            _cursor.moveToPosition(-1);
            // Fills the episode map before any pair is built.
            __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(_collectionOffline);
            final List<EpisodeWithAsset> _result = new ArrayList<EpisodeWithAsset>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EpisodeWithAsset _item_1;
              final OfflineVideoAsset _tmpOffline;
              if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnershipId) && _cursor.isNull(_cursorIndexOfMovieId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfSeasonId) && _cursor.isNull(_cursorIndexOfSeriesId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfBitrate) && _cursor.isNull(_cursorIndexOfStorageRelativePath) && _cursor.isNull(_cursorIndexOfWifiOnlyDownload) && _cursor.isNull(_cursorIndexOfExpiresAt) && _cursor.isNull(_cursorIndexOfSaveTimestamp) && _cursor.isNull(_cursorIndexOfStreamUrl) && _cursor.isNull(_cursorIndexOfLastWatchPosition) && _cursor.isNull(_cursorIndexOfAssetFileId) && _cursor.isNull(_cursorIndexOfCookie) && _cursor.isNull(_cursorIndexOfWidevineOfflineKey) && _cursor.isNull(_cursorIndexOfDrmType) && _cursor.isNull(_cursorIndexOfSoftwareDrm) && _cursor.isNull(_cursorIndexOfPlayerType) && _cursor.isNull(_cursorIndexOfAnalyticsLabel) && _cursor.isNull(_cursorIndexOfNotificationTitle))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpOwnershipId;
                _tmpOwnershipId = _cursor.getString(_cursorIndexOfOwnershipId);
                final String _tmpMovieId;
                _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
                final String _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
                final String _tmpSeasonId;
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
                final String _tmpSeriesId;
                _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final DownloadState _tmpDownloadState;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = __converters.toDownloadState(_tmp_1);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                final int _tmpBitrate;
                _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
                final String _tmpStorageRelativePath;
                _tmpStorageRelativePath = _cursor.getString(_cursorIndexOfStorageRelativePath);
                final boolean _tmpWifiOnlyDownload;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWifiOnlyDownload);
                _tmpWifiOnlyDownload = _tmp_2 != 0;
                final DateTime _tmpExpiresAt;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt);
                _tmpExpiresAt = __converters.fromDateTime(_tmp_3);
                final long _tmpSaveTimestamp;
                _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
                final String _tmpStreamUrl;
                _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                final Integer _tmpLastWatchPosition;
                if (_cursor.isNull(_cursorIndexOfLastWatchPosition)) {
                  _tmpLastWatchPosition = null;
                } else {
                  _tmpLastWatchPosition = _cursor.getInt(_cursorIndexOfLastWatchPosition);
                }
                final String _tmpAssetFileId;
                _tmpAssetFileId = _cursor.getString(_cursorIndexOfAssetFileId);
                final String _tmpCookie;
                _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                final String _tmpWidevineOfflineKey;
                _tmpWidevineOfflineKey = _cursor.getString(_cursorIndexOfWidevineOfflineKey);
                final DrmType _tmpDrmType;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfDrmType);
                _tmpDrmType = __converters.toDrmType(_tmp_4);
                final boolean _tmpSoftwareDrm;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfSoftwareDrm);
                _tmpSoftwareDrm = _tmp_5 != 0;
                final PlayerType _tmpPlayerType;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPlayerType);
                _tmpPlayerType = __converters.toPlayerType(_tmp_6);
                final String _tmpAnalyticsLabel;
                _tmpAnalyticsLabel = _cursor.getString(_cursorIndexOfAnalyticsLabel);
                final String _tmpNotificationTitle;
                _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                _tmpOffline = new OfflineVideoAsset(_tmpId,_tmpOwnershipId,_tmpMovieId,_tmpEpisodeId,_tmpSeasonId,_tmpSeriesId,_tmpDuration,_tmpDownloadState,_tmpDownloadProgress,_tmpBitrate,_tmpStorageRelativePath,_tmpWifiOnlyDownload,_tmpExpiresAt,_tmpSaveTimestamp,_tmpStreamUrl,_tmpLastWatchPosition,_tmpAssetFileId,_tmpCookie,_tmpWidevineOfflineKey,_tmpDrmType,_tmpSoftwareDrm,_tmpPlayerType,_tmpAnalyticsLabel,_tmpNotificationTitle);
              }  else  {
                _tmpOffline = null;
              }
              final OfflineEpisode _tmpOffline_1;
              if ( ! (_cursor.isNull(_cursorIndexOfEpisodeId))) {
                final String _key_1;
                _key_1 = _cursor.getString(_cursorIndexOfEpisodeId);
                // Looks up the preloaded episode. Missing rows give null.
                _tmpOffline_1 = _collectionOffline.get(_key_1);
              }  else  {
                _tmpOffline_1 = null;
              }
              // Pairs are kept in cursor order. The SQL sets no ORDER BY.
              _item_1 = new EpisodeWithAsset(_tmpOffline,_tmpOffline_1);
              _result.add(_item_1);
            }
            // Commit after the full list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The query object is released when the callable is finalized.
        _statement.release();
      }
    });
  }

  // Loads OfflineMovie rows for the map's keys and writes each one into the map in place. Keys
  // without a matching movie keep their existing value, which callers set to null. An empty map
  // returns at once without querying.
  public final void __fetchRelationshipofflineMoviesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineMovie(
      final ArrayMap<String, OfflineMovie> _map) {
    // A live view of the map's keys. It is read only after the early returns, when the map is
    // known to be small enough to bind in one query.
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to bind. Returning here also avoids building an "IN ()" query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Collects one batch of keys at a time, sized to the bind limit.
      ArrayMap<String, OfflineMovie> _tmpInnerMap = new ArrayMap<String, OfflineMovie>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // With the library's limit of 999, a map of 2,100 keys is split into batches of 999, 999 and
      // 102. Each batch is loaded by a recursive call that takes the direct query path below.
      while (_mapIndex < _limit) {
        // Copies one key with a null value. Fetched values arrive in the batch map, not in the
        // outer map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The batch holds exactly the limit, which is not above it, so the recursive call runs
          // one query instead of splitting again.
          __fetchRelationshipofflineMoviesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineMovie(_tmpInnerMap);
          // Copies the batch's loaded values back into the caller's map. Keys with no movie row
          // carry null over.
          _map.putAll((Map<String, OfflineMovie>) _tmpInnerMap);
          // A new batch map is started, because the previous one was merged and its keys must not
          // be queried again.
          _tmpInnerMap = new ArrayMap<String, OfflineMovie>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch, for example the final 102 keys when there are 2,100.
      if(_tmpIndex > 0) {
        __fetchRelationshipofflineMoviesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineMovie(_tmpInnerMap);
        _map.putAll((Map<String, OfflineMovie>) _tmpInnerMap);
      }
      // All batches are done. Falling through would try to bind every key in one query.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed by name. Each is found by getColumnIndex below, so a missing column falls
    // back to a default instead of failing.
    _stringBuilder.append("SELECT `id`,`name`,`tile_subtitle`,`tile_image_url`,`tile_image_path`,`parental_rating`,`watch_progress`,`save_timestamp` FROM `offline_movies` WHERE `id` IN (");
    // The key count sets how many placeholders are appended, one per key.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set order, one placeholder each. A null key binds NULL, which matches
    // no row.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs without opening its own transaction. Consistency with the asset query comes from the
    // transaction the caller already holds. The synchronous caller checks the coroutine
    // transaction rule before opening it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result lacks an id column there is no way to match rows to keys, so the map is left
      // unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing. Each field below
      // checks for -1 and falls back to null or 0.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfTileSubtitle = CursorUtil.getColumnIndex(_cursor, "tile_subtitle");
      final int _cursorIndexOfTileImageUrl = CursorUtil.getColumnIndex(_cursor, "tile_image_url");
      final int _cursorIndexOfTileImagePath = CursorUtil.getColumnIndex(_cursor, "tile_image_path");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndex(_cursor, "parental_rating");
      final int _cursorIndexOfWatchProgress = CursorUtil.getColumnIndex(_cursor, "watch_progress");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndex(_cursor, "save_timestamp");
      while(_cursor.moveToNext()) {
        // Rows with a NULL id cannot map to a key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _key;
          _key = _cursor.getString(_itemKeyIndex);
          // Guards against rows for ids the caller did not ask for, so only requested keys are
          // filled.
          if (_map.containsKey(_key)) {
            final OfflineMovie _item_1;
            final String _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTileSubtitle;
            if (_cursorIndexOfTileSubtitle == -1) {
              _tmpTileSubtitle = null;
            } else {
              _tmpTileSubtitle = _cursor.getString(_cursorIndexOfTileSubtitle);
            }
            final String _tmpTileImageUrl;
            if (_cursorIndexOfTileImageUrl == -1) {
              _tmpTileImageUrl = null;
            } else {
              _tmpTileImageUrl = _cursor.getString(_cursorIndexOfTileImageUrl);
            }
            final String _tmpTileImagePath;
            if (_cursorIndexOfTileImagePath == -1) {
              _tmpTileImagePath = null;
            } else {
              _tmpTileImagePath = _cursor.getString(_cursorIndexOfTileImagePath);
            }
            final String _tmpParentalRating;
            if (_cursorIndexOfParentalRating == -1) {
              _tmpParentalRating = null;
            } else {
              _tmpParentalRating = _cursor.getString(_cursorIndexOfParentalRating);
            }
            final Integer _tmpWatchProgress;
            if (_cursorIndexOfWatchProgress == -1) {
              _tmpWatchProgress = null;
            } else {
              // Watch progress is nullable. isNull keeps a missing value apart from 0, which
              // getInt alone could not do.
              if (_cursor.isNull(_cursorIndexOfWatchProgress)) {
                _tmpWatchProgress = null;
              } else {
                _tmpWatchProgress = _cursor.getInt(_cursorIndexOfWatchProgress);
              }
            }
            final long _tmpSaveTimestamp;
            // Save timestamp is a primitive long, so a missing column defaults to 0.
            if (_cursorIndexOfSaveTimestamp == -1) {
              _tmpSaveTimestamp = 0;
            } else {
              _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            }
            // Builds the movie in constructor order: id, name, subtitle, image URL, image path,
            // rating, progress, save time.
            _item_1 = new OfflineMovie(_tmpId,_tmpName,_tmpTileSubtitle,_tmpTileImageUrl,_tmpTileImagePath,_tmpParentalRating,_tmpWatchProgress,_tmpSaveTimestamp);
            // Replaces the null placeholder. Callers then read the value by movie id when pairing
            // assets.
            _map.put(_key, _item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here.
      _cursor.close();
    }
  }

  // Loads OfflineEpisode rows for the map's keys and stores them in the map in place, batching
  // keys above the bind limit. Keys with no episode row keep their null value, and an empty map is
  // a no-op.
  public final void __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(
      final ArrayMap<String, OfflineEpisode> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to look up, and no empty IN list gets built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batch map sized to the bind limit.
      ArrayMap<String, OfflineEpisode> _tmpInnerMap = new ArrayMap<String, OfflineEpisode>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Walks the keys by index. With a limit of 999 and 1,500 keys, one full batch of 999 is
      // flushed in the loop and 501 are left for the tail flush.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // A full batch is exactly at the limit, so the recursive call takes the single-query
          // path.
          __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(_tmpInnerMap);
          // Merges loaded episodes back into the outer map.
          _map.putAll((Map<String, OfflineEpisode>) _tmpInnerMap);
          // New empty batch for the next keys.
          _tmpInnerMap = new ArrayMap<String, OfflineEpisode>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads and merges the last partial batch, if one remains.
      if(_tmpIndex > 0) {
        __fetchRelationshipofflineEpisodesAscomGalvarixMegafonTvRefactoredDataEntityOfflineOfflineEpisode(_tmpInnerMap);
        _map.putAll((Map<String, OfflineEpisode>) _tmpInnerMap);
      }
      // Return so the whole key set is not also bound in one oversized query.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects nine named columns. Each is found by getColumnIndex, which tolerates a missing
    // column.
    _stringBuilder.append("SELECT `id`,`season_id`,`series_id`,`name`,`episode_number`,`tile_image_url`,`tile_image_path`,`parental_rating`,`save_timestamp` FROM `offline_episodes` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // One placeholder for each key, in key-set order.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Uses the caller's open transaction. No transaction is started here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without an id column no row can be matched to a key, so the method returns and leaves
      // every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndex(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(_cursor, "series_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndex(_cursor, "episode_number");
      final int _cursorIndexOfTileImageUrl = CursorUtil.getColumnIndex(_cursor, "tile_image_url");
      final int _cursorIndexOfTileImagePath = CursorUtil.getColumnIndex(_cursor, "tile_image_path");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndex(_cursor, "parental_rating");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndex(_cursor, "save_timestamp");
      while(_cursor.moveToNext()) {
        // A NULL id cannot match a key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _key;
          _key = _cursor.getString(_itemKeyIndex);
          // Only keys the caller requested are filled.
          if (_map.containsKey(_key)) {
            final OfflineEpisode _item_1;
            final String _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSeasonId;
            if (_cursorIndexOfSeasonId == -1) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final String _tmpSeriesId;
            if (_cursorIndexOfSeriesId == -1) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpEpisodeNumber;
            // Episode number is a primitive int, so a missing column becomes 0, not null.
            if (_cursorIndexOfEpisodeNumber == -1) {
              _tmpEpisodeNumber = 0;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpTileImageUrl;
            if (_cursorIndexOfTileImageUrl == -1) {
              _tmpTileImageUrl = null;
            } else {
              _tmpTileImageUrl = _cursor.getString(_cursorIndexOfTileImageUrl);
            }
            final String _tmpTileImagePath;
            if (_cursorIndexOfTileImagePath == -1) {
              _tmpTileImagePath = null;
            } else {
              _tmpTileImagePath = _cursor.getString(_cursorIndexOfTileImagePath);
            }
            final String _tmpParentalRating;
            if (_cursorIndexOfParentalRating == -1) {
              _tmpParentalRating = null;
            } else {
              _tmpParentalRating = _cursor.getString(_cursorIndexOfParentalRating);
            }
            final long _tmpSaveTimestamp;
            if (_cursorIndexOfSaveTimestamp == -1) {
              // A missing save_timestamp column falls back to 0.
              _tmpSaveTimestamp = 0;
            } else {
              _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
            }
            // Constructor order: id, season, series, name, number, image URL, image path, rating,
            // save time.
            _item_1 = new OfflineEpisode(_tmpId,_tmpSeasonId,_tmpSeriesId,_tmpName,_tmpEpisodeNumber,_tmpTileImageUrl,_tmpTileImagePath,_tmpParentalRating,_tmpSaveTimestamp);
            // Overwrites the null placeholder so the pairing pass finds the loaded episode.
            _map.put(_key, _item_1);
          }
        }
      }
    } finally {
      // Closes the cursor, including when building an episode throws.
      _cursor.close();
    }
  }
}
