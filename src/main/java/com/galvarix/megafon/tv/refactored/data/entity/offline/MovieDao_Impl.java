/*
 * Persists saved movies in the offline_movies table of a Room database: inserting them, deleting
 * them by entity or by id, setting the local tile image path and reading one movie back by id. The
 * constructor builds the adapters and reusable statements once. Every write checks that it is not
 * inside a suspending transaction, runs inside a transaction and ends it in finally, so an
 * exception leaves the table unchanged. getMovie maps the first matching row by column name into
 * an OfflineMovie, keeps a NULL watch_progress as null, and returns null when nothing matches.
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

public final class MovieDao_Impl implements MovieDao {
  /**
   * Every statement and transaction in this class runs against this database.
   */
  public final RoomDatabase __db;

  /**
   * Binds all eight movie columns for the INSERT OR IGNORE statement.
   */
  public final EntityInsertionAdapter<OfflineMovie> __insertionAdapterOfOfflineMovie;

  public final EntityDeletionOrUpdateAdapter<OfflineMovie> __deletionAdapterOfOfflineMovie;

  /**
   * Binds a whole movie for a full-row UPDATE matched on id.
   */
  public final EntityDeletionOrUpdateAdapter<OfflineMovie> __updateAdapterOfOfflineMovie;

  /**
   * Shared delete-by-id statement; each acquire is paired with a release in finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Shared statement that changes only tile_image_path for one id.
   */
  public final SharedSQLiteStatement __preparedStmtOfSaveTileImage;

  public MovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineMovie = new EntityInsertionAdapter<OfflineMovie>(__db) {
      @Override
      public String createQuery() {
        // Because of OR IGNORE, a movie whose id is already stored is skipped, not replaced.
        return "INSERT OR IGNORE INTO `offline_movies` (`id`,`name`,`tile_subtitle`,`tile_image_url`,`tile_image_path`,`parental_rating`,`watch_progress`,`save_timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineMovie value) {
        // Eight bindings in column order: id, name, tile_subtitle, tile_image_url,
        // tile_image_path, parental_rating, watch_progress, save_timestamp.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTileSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTileSubtitle());
        }
        if (value.getTileImageUrlNotNull() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTileImageUrlNotNull());
        }
        if (value.getTileImagePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTileImagePath());
        }
        if (value.getParentalRating() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentalRating());
        }
        // watch_progress may be null, which becomes SQL NULL; otherwise its value is bound as a
        // long.
        if (value.getWatchProgress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWatchProgress());
        }
        // save_timestamp is bound without a null check.
        stmt.bindLong(8, value.getSaveTimestamp());
      }
    };
    this.__deletionAdapterOfOfflineMovie = new EntityDeletionOrUpdateAdapter<OfflineMovie>(__db) {
      @Override
      public String createQuery() {
        // Only the id is needed to find the row to remove.
        return "DELETE FROM `offline_movies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineMovie value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOfflineMovie = new EntityDeletionOrUpdateAdapter<OfflineMovie>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint conflict into an error that stops the update.
        return "UPDATE OR ABORT `offline_movies` SET `id` = ?,`name` = ?,`tile_subtitle` = ?,`tile_image_url` = ?,`tile_image_path` = ?,`parental_rating` = ?,`watch_progress` = ?,`save_timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineMovie value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTileSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTileSubtitle());
        }
        if (value.getTileImageUrlNotNull() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTileImageUrlNotNull());
        }
        if (value.getTileImagePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTileImagePath());
        }
        if (value.getParentalRating() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentalRating());
        }
        if (value.getWatchProgress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWatchProgress());
        }
        stmt.bindLong(8, value.getSaveTimestamp());
        // Position 9 is the WHERE id, the same value that is written to position 1.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_movies WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveTileImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE offline_movies SET tile_image_path = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * All movies are inserted in one transaction, so a single failure undoes the whole batch.
   */
  @Override
  public void insert(final OfflineMovie... movies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineMovie.insert(movies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes each movie by id in one transaction; the row count is not returned.
   */
  @Override
  public void delete(final OfflineMovie... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineMovie.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null movieId binds NULL, which id = ? never matches, so no row is deleted.
   */
  @Override
  public void delete(final String movieId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (movieId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, movieId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back after the transaction ends, whether it succeeded or
      // failed.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Updates only tile_image_path. The path fills the SET slot and movieId the WHERE slot, and a
   * null path clears the column.
   */
  @Override
  public void saveTileImage(final String movieId, final String path) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfSaveTileImage.acquire();
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    if (movieId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, movieId);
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
   * Returns the stored movie with this id, or null if there is none.
   */
  @Override
  public OfflineMovie getMovie(final String movieId) {
    final String _sql = "SELECT * FROM offline_movies WHERE id = ?";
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
      // Indices come from column names, so the column order of SELECT * does not matter; a renamed
      // column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTileSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_subtitle");
      final int _cursorIndexOfTileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_image_url");
      final int _cursorIndexOfTileImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_image_path");
      final int _cursorIndexOfParentalRating = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_rating");
      final int _cursorIndexOfWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_progress");
      final int _cursorIndexOfSaveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "save_timestamp");
      final OfflineMovie _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpTileSubtitle;
        _tmpTileSubtitle = _cursor.getString(_cursorIndexOfTileSubtitle);
        final String _tmpTileImageUrl;
        _tmpTileImageUrl = _cursor.getString(_cursorIndexOfTileImageUrl);
        final String _tmpTileImagePath;
        _tmpTileImagePath = _cursor.getString(_cursorIndexOfTileImagePath);
        final String _tmpParentalRating;
        _tmpParentalRating = _cursor.getString(_cursorIndexOfParentalRating);
        final Integer _tmpWatchProgress;
        // A NULL watch_progress stays null instead of being read as a number, so a missing value
        // stays distinct from 0.
        if (_cursor.isNull(_cursorIndexOfWatchProgress)) {
          _tmpWatchProgress = null;
        } else {
          _tmpWatchProgress = _cursor.getInt(_cursorIndexOfWatchProgress);
        }
        final long _tmpSaveTimestamp;
        _tmpSaveTimestamp = _cursor.getLong(_cursorIndexOfSaveTimestamp);
        _result = new OfflineMovie(_tmpId,_tmpName,_tmpTileSubtitle,_tmpTileImageUrl,_tmpTileImagePath,_tmpParentalRating,_tmpWatchProgress,_tmpSaveTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
