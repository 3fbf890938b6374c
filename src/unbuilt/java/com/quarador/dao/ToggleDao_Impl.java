/*
 * Implements the BaseDao operations for the toggle table on top of a Room database. Every read
 * binds its arguments to a pooled RoomSQLiteQuery and runs it through DBUtil.query. It then copies
 * each cursor row into a ToggleEntity, turning the integer attributes column into a boolean and
 * the integer backup column into an AllocationType through one shared StatusConverter. Each write
 * runs inside a begin/setTransactionSuccessful/end transaction, so an exception before the success
 * mark leaves nothing committed. Shared prepared statements are acquired before the transaction
 * and released in the finally block, so they return for reuse even when execution fails.
 */
package com.quarador.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.a_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.base.BaseDao;
import com.quarador.coroutine.AllocationType;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.SortingEntity;
import com.quarador.entity.ToggleEntity;
import com.quarador.model.Record;
import com.quarador.storage.local.converter.StatusConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are silenced because the raw List and ArrayList parameters are cast to
 * element types such as List<Long> when iterated; an element of another type throws
 * ClassCastException during binding.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ToggleDao_Impl extends BaseDao {

  // Single database handle used by every method for statements, cursors and transactions; all
  // adapters below are bound to the same instance.
  private final RoomDatabase __db;

  // Used by insertOrIgnore for one entity and by insert(List) for many, so both paths share one
  // adapter.
  private final ToggleInsertIgnore __insertAdapterOfToggleEntity;

  // Used only by insert(Record); it is a different adapter from the one insertOrIgnore uses.
  private final ToggleInsertReplace __replaceAdapterOfToggleEntity;

  // Used only by delete(SortingEntity), which returns its handle count.
  private final ToggleUpdateAdapter __updateAdapterOfToggleEntity;

  // Shared statement acquired and released by deleteByRetrieval, which binds one long at index 1.
  private final ToggleDeleteByRetrieval __deleteAdapterOfToggleEntity_1;

  // Shared statement with no arguments, executed by deleteAll.
  private final ToggleDeleteAll __preparedStmtOfAll;

  // Shared statement executed by deleteOutdated, which binds the deadline at index 1.
  private final ToggleDeleteOutdated __preparedStmtOfDeleteByArm;

  // One converter instance reused for every row mapped by the read methods.
  private final StatusConverter __typeConverters = new StatusConverter();

  // Builds all adapters once against the given database, so later calls only acquire, bind and
  // execute them.
  public ToggleDao_Impl(@NonNull final QuaraDorDb_Impl __db) {
    this.__db = __db;
    this.__insertAdapterOfToggleEntity = new ToggleInsertIgnore(this, __db);
    this.__replaceAdapterOfToggleEntity = new ToggleInsertReplace(this, __db);
    // Created but not kept; this DAO never uses them directly.
    new ToggleDelete(__db);
    this.__updateAdapterOfToggleEntity = new ToggleUpdateAdapter(this, __db);
    new ToggleDeleteByAccepts(__db);
    new ToggleDeleteByAddDeadline(__db);
    this.__deleteAdapterOfToggleEntity_1 = new ToggleDeleteByRetrieval(__db);
    new ToggleDeleteByRetrievalIn(__db);
    this.__preparedStmtOfAll = new ToggleDeleteAll(__db);
    this.__preparedStmtOfDeleteByArm = new ToggleDeleteOutdated(__db);
  }

  @Override
  public void deleteAll() {
    // Fails fast if called from inside a coroutine-based Room transaction, before any statement is
    // touched.
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction so the release in the finally block always has a statement
    // to hand back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement returns to the pool whether the
      // delete committed or threw.
      __preparedStmtOfAll.release(_stmt);
    }
  }

  @Override
  public int markAttributes(final ArrayList items) {
    __db.assertNotSuspendingTransaction();
    // The IN list size depends on the input, so the SQL is built per call rather than taken from a
    // shared statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE toggle SET attributes = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE accepts in (");
    final int _inputSize = items.size();
    // For items [5, 9] this yields "UPDATE toggle SET attributes = ? WHERE accepts in (?,?)"; an
    // empty list appends no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for each call because its placeholder count varies with the input.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Index 1 is the SET value and is always 1, the same flag value that getUnmarked excludes by
    // binding 0.
    _stmt.bindLong(_argIndex, 1);
    // The list values start at index 2 because index 1 is taken; with [5, 9] they land at indexes
    // 2 and 3.
    _argIndex = 2;
    for (Long _item : (ArrayList<Long>) items) {
      if (_item == null) {
        // A null element binds NULL, and accepts IN (NULL) is never true in SQL, so it matches no
        // row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the UPDATE changed, which is passed back to
      // the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List getLatestByAllocation(final int backup, final String allocation) {
    final String _sql = "SELECT * FROM toggle WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null allocation binds NULL, and allocate = NULL never matches, so the result is then an
    // empty list.
    if (allocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, allocation);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, backup);
    _argIndex = 3;
    // The LIMIT is fixed at 1, so the list never holds more than one element.
    _statement.bindLong(_argIndex, 1);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, so rows are read straight from it and
    // it must be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These column positions are computed once per query and reused for every row in the loop.
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      // Pre-sized to the row count; an empty result gives an empty list, never null.
      final List<ToggleEntity> _result = new ArrayList<ToggleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToggleEntity _item;
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        // allocate and add_deadline are nullable, so they are checked with isNull; the long
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        // The attributes column is stored as an integer, and any nonzero value reads as true.
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        // The stored integer backup code is mapped back to an AllocationType by the shared
        // converter.
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _item = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteOutdated(final long deadline) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByArm.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deadline);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByArm.release(_stmt);
    }
  }

  @Override
  public long insert(final Record entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Record that is not a ToggleEntity throws ClassCastException here, and the transaction
      // then ends without the success mark.
      final long _result = __replaceAdapterOfToggleEntity.insertAndReturnId((ToggleEntity)entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List accepts) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM toggle WHERE accepts IN (");
    final int _inputSize = accepts.size();
    // For [3, 7, 8] this produces "DELETE FROM toggle WHERE accepts IN (?,?,?)", and the values
    // are bound at indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) accepts) {
      if (_item == null) {
        // A null element binds NULL, which matches no row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Record findRecord(final String key, final int type) {
    __db.beginTransaction();
    try {
      final Record _result = super.findRecord(key, type);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If super.findRecord throws, the transaction ends without the success mark and the
      // exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SortingEntity atom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cast through Object compiles for any SortingEntity; at run time anything that is not a
      // ToggleEntity throws ClassCastException.
      final int _result = __updateAdapterOfToggleEntity.handle((ToggleEntity) (Object) atom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List getUnmarked(final int limit) {
    final String _sql = "SELECT * FROM toggle WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The 0 is fixed and not passed in, so the method only ever returns rows with the flag
    // cleared.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    // A limit of 0 yields an empty list, and SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      final List<ToggleEntity> _result = new ArrayList<ToggleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToggleEntity _item;
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        // The same nonzero-is-true rule as the other readers; rows here always read as false
        // because the query selects attributes 0.
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _item = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List insert(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, none of the list is committed, because the success mark is never
      // set.
      final List<Long> _result = __insertAdapterOfToggleEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Record findByAccepts(final long accepts) {
    final String _sql = "SELECT * FROM toggle WHERE accepts IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accepts);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      final ToggleEntity _result;
      // Only the first row is mapped. An empty result returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _result = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
      } else {
        // Callers must handle null when no row has this accepts value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertOrIgnore(final Record atom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Record that is not a ToggleEntity throws ClassCastException before anything is written.
      final long _result = __insertAdapterOfToggleEntity.insertAndReturnId((ToggleEntity)atom);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByRetrieval(final long accounts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfToggleEntity_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accounts);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement is reusable on the next call
      // even after a failure.
      __deleteAdapterOfToggleEntity_1.release(_stmt);
    }
  }

  @Override
  public Record findNearestByArm(final long arm) {
    // With stored arms 10, 25 and 40 and an argument of 30, the distances are 20, 5 and 10, so the
    // row with 25 is returned. Equal distances have no defined order.
    final String _sql = "SELECT * FROM toggle ORDER BY ABS(arm - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, arm);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      final ToggleEntity _result;
      // LIMIT 1 means at most one row, so moveToFirst alone decides between an entity and null.
      if(_cursor.moveToFirst()) {
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _result = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Record findNearestByAllocation(final String atom, final long arm) {
    final String _sql = "SELECT * FROM toggle WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null atom binds NULL, which no allocate value equals, so the method then returns null.
    if (atom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, atom);
    }
    _argIndex = 2;
    // arm is bound at index 2 because the WHERE placeholder comes before the ORDER BY one in the
    // SQL.
    _statement.bindLong(_argIndex, arm);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      final ToggleEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _result = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getLatest(final int limit) {
    final String _sql = "SELECT * FROM toggle ORDER BY accounts_retrieval DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit follows SQLite LIMIT rules: 0 gives an empty list and a negative value removes the
    // cap.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccepts = a_2.d(_cursor, "accepts");
      final int _cursorIndexOfAllocate = a_2.d(_cursor, "allocate");
      final int _cursorIndexOfArm = a_2.d(_cursor, "arm");
      final int _cursorIndexOfAccountsRetrieval = a_2.d(_cursor, "accounts_retrieval");
      final int _cursorIndexOfAddDeadline = a_2.d(_cursor, "add_deadline");
      final int _cursorIndexOfAttributes = a_2.d(_cursor, "attributes");
      final int _cursorIndexOfBackup = a_2.d(_cursor, "backup");
      final List<ToggleEntity> _result = new ArrayList<ToggleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ToggleEntity _item;
        final long _tmpAccepts;
        _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
        final String _tmpAllocate;
        if (_cursor.isNull(_cursorIndexOfAllocate)) {
          _tmpAllocate = null;
        } else {
          _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
        }
        final long _tmpArm;
        _tmpArm = _cursor.getLong(_cursorIndexOfArm);
        final long _tmpAccountsRetrieval;
        _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
        final String _tmpAddDeadline;
        if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
          _tmpAddDeadline = null;
        } else {
          _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
        }
        final boolean _tmpAttributes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAttributes);
        _tmpAttributes = _tmp != 0;
        final AllocationType _tmpBackup;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBackup);
        _tmpBackup = __typeConverters.toAllocationType(_tmp_1);
        _item = new ToggleEntity(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing here releases the cursor window, and release returns the query to Room's pool for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
