/*
 * Stores and reads the seasons of saved series in offline_seasons through Room. Writes run inside
 * a transaction that is marked successful only after every statement has run, so a batch insert or
 * delete lands whole or not at all. Reads take a pooled query, bind the one id argument, turn each
 * cursor row into a season through readSeason and return the query to the pool. A null id is bound
 * as SQL NULL, and since `= NULL` matches no row, the list comes back empty, the lookup null and
 * the count 0.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for offline_seasons, written in the form of the generated DAOs beside it. The table
 * has no season number, so a series' seasons come back in the order they were saved.
 */
public final class SeasonDao_Impl implements SeasonDao {
  /**
   * Every method first checks that the call is not made inside a suspending (coroutine)
   * transaction, where this blocking access is not allowed.
   */
  public final RoomDatabase __db;

  /**
   * Binds id, series id and name in the column order of its INSERT; a row that breaks a
   * constraint, such as a repeated key, is skipped silently rather than replaced.
   */
  public final EntityInsertionAdapter<OfflineSeason> __insertionAdapterOfOfflineSeason;

  public final EntityDeletionOrUpdateAdapter<OfflineSeason> __deletionAdapterOfOfflineSeason;

  /**
   * Prepared on first use and shared between calls; each acquire must be paired with a release so
   * later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public SeasonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineSeason = new EntityInsertionAdapter<OfflineSeason>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `offline_seasons` (`id`,`series_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineSeason value) {
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getSeriesId());
        bindString(stmt, 3, value.getName());
      }
    };
    this.__deletionAdapterOfOfflineSeason = new EntityDeletionOrUpdateAdapter<OfflineSeason>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_seasons` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineSeason value) {
        bindString(stmt, 1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM offline_seasons WHERE id = ?";
      }
    };
  }

  /**
   * Nullable strings go through here because the statement's bindString rejects null; null is
   * bound as SQL NULL instead.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final OfflineSeason... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the prepared INSERT once per season in array order; an exception skips
      // setTransactionSuccessful, so endTransaction rolls back the seasons already written.
      __insertionAdapterOfOfflineSeason.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineSeason... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches rows by id alone, and the returned count of removed rows is dropped.
      __deletionAdapterOfOfflineSeason.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String seasonId) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens, and the release in finally returns the
    // statement even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindString(_stmt, 1, seasonId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<OfflineSeason> getSeriesSeasons(final String seriesId) {
    // The second argument is the number of placeholders; the pooled query must be released only
    // after its cursor is closed, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_seasons WHERE series_id = ? ORDER BY rowid ASC", 1);
    bindQueryString(_statement, seriesId);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copied one, and the null signal means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized with the row count, so the list does not grow while rows are added.
      final List<OfflineSeason> _result = new ArrayList<OfflineSeason>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readSeason(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OfflineSeason getSeason(final String seasonId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_seasons WHERE id = ?", 1);
    bindQueryString(_statement, seasonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read; no row gives null rather than an exception.
      return _cursor.moveToFirst() ? readSeason(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSeriesSeasonsCount(final String seriesId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM offline_seasons WHERE series_id = ?", 1);
    bindQueryString(_statement, seriesId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT without GROUP BY always yields one row, so the 0 branch covers only a cursor with no
      // row; COUNT(id) skips rows whose id is NULL.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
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
  private static OfflineSeason readSeason(Cursor cursor) {
    return new OfflineSeason(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "series_id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")));
  }
}
