/*
 * Stores, updates and reads saved series in offline_series through Room. Each write checks that it
 * is not inside a suspending transaction, opens a transaction, runs its statement, marks it
 * successful and ends it in finally, so a failure rolls the write back. The tile image is written
 * in two steps: insert stores its URL, and saveTileImage later fills tile_image_path on the
 * existing row. Reads come either as a plain nullable lookup or as an RxJava Single that runs the
 * query when subscribed.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room DAO for offline_series, written in the form of the generated DAOs beside it. Inserts
 * ignore a series already saved, so saving more episodes of it never replaces the row (a
 * replace would cascade to its seasons and episodes).
 */
public final class SeriesDao_Impl implements SeriesDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OfflineSeries> __insertionAdapterOfOfflineSeries;

  public final EntityDeletionOrUpdateAdapter<OfflineSeries> __deletionAdapterOfOfflineSeries;

  /**
   * Both shared statements are prepared on first use; each acquire is paired with a release in
   * finally so the statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public final SharedSQLiteStatement __preparedStmtOfSaveTileImage;

  public SeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineSeries = new EntityInsertionAdapter<OfflineSeries>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `offline_series` (`id`,`name`,`tile_subtitle`,`tile_image_url`,`tile_image_path`,`parental_rating`,`save_timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineSeries value) {
        // Bound in the same order as the column list of the INSERT; moving one line shifts values
        // into the wrong columns.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getTileSubtitle());
        // The URL goes in through its not-null getter, while the path and the other strings may be
        // null and are bound as SQL NULL.
        bindString(stmt, 4, value.getTileImageUrlNotNull());
        bindString(stmt, 5, value.getTileImagePath());
        bindString(stmt, 6, value.getParentalRating());
        // save_timestamp is bound from a primitive long, so this column never receives NULL.
        stmt.bindLong(7, value.getSaveTimestamp());
      }
    };
    this.__deletionAdapterOfOfflineSeries = new EntityDeletionOrUpdateAdapter<OfflineSeries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_series` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineSeries value) {
        bindString(stmt, 1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM offline_series WHERE id = ?";
      }
    };
    this.__preparedStmtOfSaveTileImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE offline_series SET tile_image_path = ? WHERE id = ?";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final OfflineSeries... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR IGNORE, inserting a series whose id is already saved keeps the old row as it
      // is, including its earlier tile_image_path and save_timestamp.
      __insertionAdapterOfOfflineSeries.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineSeries... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id alone; the other fields of the given objects play no part.
      __deletionAdapterOfOfflineSeries.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String seriesId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindString(_stmt, 1, seriesId);
    __db.beginTransaction();
    try {
      // An id with no row simply removes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void saveTileImage(final String seriesId, final String path) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfSaveTileImage.acquire();
    // Path goes to placeholder 1 and id to 2, in the order of SET tile_image_path = ? WHERE id =
    // ?; an unknown id updates no row and raises nothing.
    bindString(_stmt, 1, path);
    bindString(_stmt, 2, seriesId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveTileImage.release(_stmt);
    }
  }

  @Override
  public OfflineSeries getSeries(final String seriesId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_series WHERE id = ?", 1);
    bindQueryString(_statement, seriesId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives null.
      return _cursor.moveToFirst() ? readSeries(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fails with EmptyResultSetException when no series has this id.
   */
  @Override
  public Single<OfflineSeries> getSeriesSingle(final String seriesId) {
    // The id is bound here, when the Single is built, not when it is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_series WHERE id = ?", 1);
    bindQueryString(_statement, seriesId);
    // The Callable runs on each subscription, on whatever thread subscribes, and an exception
    // thrown inside it reaches the subscriber as onError.
    return RxRoom.createSingle(new Callable<OfflineSeries>() {
      @Override
      public OfflineSeries call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return readSeries(_cursor);
          }
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is garbage-collected, not after a
      // run, so the bound statement stays usable for every subscription to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Each read here has exactly one placeholder, so the argument always goes to index 1.
   */
  private static void bindQueryString(RoomSQLiteQuery statement, String value) {
    if (value == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value);
    }
  }

  /**
   * Columns are found by name on every row, so the column order of SELECT * does not matter; a
   * missing column throws IllegalArgumentException.
   */
  private static OfflineSeries readSeries(Cursor cursor) {
    return new OfflineSeries(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tile_subtitle")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tile_image_url")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tile_image_path")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "parental_rating")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "save_timestamp")));
  }
}
