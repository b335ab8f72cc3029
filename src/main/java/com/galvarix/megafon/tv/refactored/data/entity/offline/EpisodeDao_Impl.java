/*
 * Stores, updates, looks up and removes saved episode rows in the offline_episodes table of a Room
 * database. The constructor builds the adapters and reusable statements once, and every call
 * reuses them. Each writing method first checks that it is not inside a suspending transaction,
 * then opens a transaction, runs its statement and ends the transaction in a finally block, so an
 * exception rolls the work back. Reads bind their argument into a pooled query, either map the
 * first row by column name into an OfflineEpisode or count matching rows, and close the cursor and
 * release the query in finally.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EpisodeDao_Impl implements EpisodeDao {
  /**
   * Database that every statement runs against; its transaction calls bracket each write below.
   */
  public final RoomDatabase __db;

  /**
   * Binds all nine episode columns for the INSERT OR IGNORE statement built in the constructor.
   */
  public final EntityInsertionAdapter<OfflineEpisode> __insertionAdapterOfOfflineEpisode;

  public final EntityDeletionOrUpdateAdapter<OfflineEpisode> __deletionAdapterOfOfflineEpisode;

  /**
   * Binds a whole episode for a full-row UPDATE matched on id.
   */
  public final EntityDeletionOrUpdateAdapter<OfflineEpisode> __updateAdapterOfOfflineEpisode;

  /**
   * Reusable delete-by-id statement; each acquire must be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that rewrites only tile_image_path for one id.
   */
  public final SharedSQLiteStatement __preparedStmtOfSaveTileImage;

  public EpisodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineEpisode = new EntityInsertionAdapter<OfflineEpisode>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that conflicts with a stored one, such as a repeated id, is
        // skipped without an error, so re-inserting a saved episode leaves the stored row
        // unchanged.
        return "INSERT OR IGNORE INTO `offline_episodes` (`id`,`season_id`,`series_id`,`name`,`episode_number`,`tile_image_url`,`tile_image_path`,`parental_rating`,`save_timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineEpisode value) {
        // Bind positions follow the column list: 1 id, 2 season_id, 3 series_id, 4 name, 5
        // episode_number, 6 tile_image_url, 7 tile_image_path, 8 parental_rating, 9
        // save_timestamp. A null reference becomes SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeasonId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeriesId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Episode number and save timestamp are bound directly, with no null check.
        stmt.bindLong(5, value.getEpisodeNumber());
        // The tile_image_url column is filled from getTileImageUrlNotNull.
        if (value.getTileImageUrlNotNull() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTileImageUrlNotNull());
        }
        if (value.getTileImagePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTileImagePath());
        }
        if (value.getParentalRating() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentalRating());
        }
        stmt.bindLong(9, value.getSaveTimestamp());
      }
    };
    this.__deletionAdapterOfOfflineEpisode = new EntityDeletionOrUpdateAdapter<OfflineEpisode>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so only the id is bound.
        return "DELETE FROM `offline_episodes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineEpisode value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOfflineEpisode = new EntityDeletionOrUpdateAdapter<OfflineEpisode>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of skipping it.
        return "UPDATE OR ABORT `offline_episodes` SET `id` = ?,`season_id` = ?,`series_id` = ?,`name` = ?,`episode_number` = ?,`tile_image_url` = ?,`tile_image_path` = ?,`parental_rating` = ?,`save_timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineEpisode value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeasonId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeriesId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getEpisodeNumber());
        if (value.getTileImageUrlNotNull() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTileImageUrlNotNull());
        }
        if (value.getTileImagePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTileImagePath());
        }
        if (value.getParentalRating() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentalRating());
        }
        stmt.bindLong(9, value.getSaveTimestamp());
        // Position 10 fills the WHERE clause with the same id as position 1, so the row is found
        // by its current id and the id keeps its value.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same row effect as the entity deletion adapter, but takes the id string directly.
        final String _query = "DELETE FROM offline_episodes WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveTileImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_episodes SET tile_image_path = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given episodes in one transaction. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the whole batch back; an empty array commits nothing.
   */
  @Override
  public void insert(final OfflineEpisode... episodes) {
    // Room check that fails when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineEpisode.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each episode by its id in one transaction; the affected-row count from handleMultiple
   * is discarded.
   */
  @Override
  public void delete(final OfflineEpisode... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineEpisode.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null id binds NULL, and id = NULL is never true in SQL, so no row is deleted.
   */
  @Override
  public void delete(final String episodeId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (episodeId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, episodeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement returns for reuse even when
      // execution throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Sets tile_image_path for one episode. A null path clears the column to NULL, and a null or
   * unknown id changes no rows.
   */
  @Override
  public void saveTileImage(final String episodeId, final String path) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfSaveTileImage.acquire();
    // Position 1 is the SET value and position 2 the WHERE id, matching the order in the query
    // text.
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    if (episodeId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, episodeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveTileImage.release(_stmt);
    }
  }

  /**
   * Returns the episode with this id, or null when no row matches.
   */
  @Override
  public OfflineEpisode getEpisode(final String episodeId) {
    final String _sql = "SELECT * FROM offline_episodes WHERE id = ?";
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
      // Column positions are looked up by name, so the column order of SELECT * does not matter; a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
      final int _cursorIndexOfTileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_image_url");
      final int _cursorIndexOfTileImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_image_path");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_rating");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final OfflineEpisode _result;
      // Only the first row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpSeasonId;
        _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        final String _tmpTileImageUrl;
        _tmpTileImageUrl = _cursor.getString(_cursorIndexOfTileImageUrl);
        final String _tmpTileImagePath;
        _tmpTileImagePath = _cursor.getString(_cursorIndexOfTileImagePath);
        final String _tmpParentalRating;
        _tmpParentalRating = _cursor.getString(_cursorIndexOfParentalRating);
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        _result = new OfflineEpisode(_tmpId,_tmpSeasonId,_tmpSeriesId,_tmpName,_tmpEpisodeNumber,_tmpTileImageUrl,_tmpTileImagePath,_tmpParentalRating,_tmpSaveTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts saved episodes whose season_id equals the argument.
   */
  @Override
  public int getSeasonEpisodesCount(final String seasonId) {
    // COUNT(id) skips rows with a NULL id, and a null seasonId matches nothing, giving 0. An
    // aggregate without GROUP BY returns one row, so the fallback below applies only if the cursor
    // comes back empty.
    final String _sql = "SELECT COUNT(id) FROM offline_episodes WHERE season_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seasonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
