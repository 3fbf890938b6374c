/*
 * Reads and writes the sorting table through Room. Each write runs its statement inside a database
 * transaction that is marked successful only after the statement returns, so an exception leads
 * endTransaction to roll it back. Each query maps cursor rows to SortingEntity objects. Shared
 * statements are acquired from their adapter before use and released in a finally block, and
 * pooled RoomSQLiteQuery objects are released the same way after the cursor closes. Methods that
 * take higher-level arguments hand the work to the cursor-reading methods or to BaseDao inside
 * their own transaction.
 */
package com.quarador.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.dao.BaseDao;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.SortingEntity;
import com.quarador.model.Record;

import java.util.ArrayList;
import java.util.List;

public final class ConfigDao extends BaseDao {
    /**
     * Database that every adapter and query in this DAO runs against; transactions are begun and
     * ended on it.
     */
    public final RoomDatabase db;

    /**
     * Used by insertAll and insertEntity to insert SortingEntity rows and report their row ids.
     */
    public final SortingInsertAdapter insertionAdapter;

    /**
     * Used only by insertEntityReturningId.
     */
    public final SortingInsertOrReplace insertionAdapterReturningId;

    /**
     * Used only by deleteEntity; its handle call returns the number of rows it affected.
     */
    public final SortingUpdate deletionAdapter;

    /**
     * Reusable compiled statement for deleteById, which binds its one parameter.
     */
    public final SortingDeleteByAccountsRetrieval deleteByAcceptsStatement;

    /**
     * Reusable compiled statement for deleteAll; it takes no parameters.
     */
    public final SortingClearQuery deleteAllStatement;

    /**
     * Every adapter is built on the same database that db holds, so their statements run inside
     * the transactions begun on db.
     */
    public ConfigDao(final QuaraDorDb_Impl __db) {
        this.db = __db;
        this.insertionAdapter = new SortingInsertAdapter(__db);
        this.insertionAdapterReturningId = new SortingInsertOrReplace(__db);
        new SortingDeleteByAccepts(__db);
        this.deletionAdapter = new SortingUpdate(__db);
        new SortingDeleteAcceptsQuery(__db);
        new SortingDeleteByAddDeadline(__db);
        this.deleteByAcceptsStatement = new SortingDeleteByAccountsRetrieval(__db);
        new SortingDeleteByRootQuery(__db);
        this.deleteAllStatement = new SortingClearQuery(__db);
    }

    @Override
    public final void deleteAll() {
        // Room checks the calling thread before any work. The statement is acquired outside the
        // transaction and released only after endTransaction, in finally, so it returns to its
        // adapter even when execution throws.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public final List<Long> insertAll(final List entities) {
        // All ids come from one transaction, so if any insert throws, endTransaction rolls back
        // the whole batch and no list is returned.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteById(final long accepts) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAcceptsStatement.acquire();
        // Room parameter indexes start at 1, so the value fills the statement's only placeholder;
        // the result is the number of rows deleted, 0 when none match.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accepts);
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.deleteByAcceptsStatement.release(_stmt);
        }
    }

    @Override
    public final Record findByAccepts(final long accepts) {
        // An IN list with a single value acts as equality on accepts.
        final String _sql = "SELECT * FROM sorting WHERE accepts IN (?)";
        // Takes a pooled query with one argument slot; the finally block releases it after closing
        // the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accepts);
        this.db.assertNotSuspendingTransaction();
        final RoomDatabase db = this.db;
        // false asks for no cursor copy, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfRenamed = CursorUtil.getColumnIndexOrThrow(_cursor, "renamed");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfSoundtrack = CursorUtil.getColumnIndexOrThrow(_cursor, "soundtrack");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final SortingEntity _result;
            // Only the first row is read; when no row matches, null is returned.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts;
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpRenamed;
                _tmpRenamed = _cursor.getLong(_cursorIndexOfRenamed);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final boolean _tmpSoundtrack;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSoundtrack);
                // soundtrack is stored as an integer: 0 reads as false, and any other value, such
                // as 1 or 2, reads as true.
                _tmpSoundtrack = _tmp != 0;
                final String _tmpAddDeadline;
                // add_deadline is the only column read as nullable; a SQL NULL becomes a null
                // String instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                _result = new SortingEntity(_tmpAccepts, _tmpRenamed, _tmpAccountsRetrieval, _tmpSoundtrack, _tmpAddDeadline);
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
    public final List<SortingEntity> findLimited(final int limit) {
        // Without ORDER BY the rows come in no guaranteed order. A limit of 0 gives an empty list,
        // and a negative limit, under SQLite rules, sets no upper bound.
        final String _sql = "SELECT * FROM sorting LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfRenamed = CursorUtil.getColumnIndexOrThrow(_cursor, "renamed");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfSoundtrack = CursorUtil.getColumnIndexOrThrow(_cursor, "soundtrack");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            // The list is presized to the cursor's row count, which never exceeds a non-negative
            // limit.
            final List<SortingEntity> _result = new ArrayList<SortingEntity>(_cursor.getCount());
            // Each row is mapped with the same column rules as findByAccepts.
            while (_cursor.moveToNext()) {
                final SortingEntity _item;
                final long _tmpAccepts;
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpRenamed;
                _tmpRenamed = _cursor.getLong(_cursorIndexOfRenamed);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final boolean _tmpSoundtrack;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSoundtrack);
                _tmpSoundtrack = _tmp != 0;
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                _item = new SortingEntity(_tmpAccepts, _tmpRenamed, _tmpAccountsRetrieval, _tmpSoundtrack, _tmpAddDeadline);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<SortingEntity> findLimitedList(final int limit) {
        // Wraps the read in a transaction; endTransaction in finally closes it even when
        // findLimited throws. The thread check happens inside findLimited.
        this.db.beginTransaction();
        try {
            final List<SortingEntity> _result = findLimited(limit);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int countByAccepts(final long accepts) {
        return 0;
    }

    @Override
    public final SortingEntity findClosestByAccountsRetrieval(final long accounts_retrieval) {
        // Picks the row whose accounts_retrieval is nearest the argument in either direction. With
        // stored values 10, 25 and 40 and an argument of 30, the distances are 20, 5 and 10, so
        // the row holding 25 is returned. Rows at equal distance have no defined order between
        // them.
        final String _sql = "SELECT * FROM sorting ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accounts_retrieval);
        this.db.assertNotSuspendingTransaction();
        final RoomDatabase db = this.db;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfRenamed = CursorUtil.getColumnIndexOrThrow(_cursor, "renamed");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfSoundtrack = CursorUtil.getColumnIndexOrThrow(_cursor, "soundtrack");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final SortingEntity _result;
            // An empty table yields null.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts;
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpRenamed;
                _tmpRenamed = _cursor.getLong(_cursorIndexOfRenamed);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final boolean _tmpSoundtrack;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSoundtrack);
                _tmpSoundtrack = _tmp != 0;
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                _result = new SortingEntity(_tmpAccepts, _tmpRenamed, _tmpAccountsRetrieval, _tmpSoundtrack, _tmpAddDeadline);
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
    public final long insertEntity(final Record record) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The cast throws ClassCastException for a Record that is not a SortingEntity before
            // anything is inserted; the transaction then ends without being marked successful.
            final long _result = this.insertionAdapter.insertAndReturnId((SortingEntity) record);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final long insertEntityReturningId(final Record record) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Same flow as insertEntity, but through the second adapter; the returned value is the
            // row id that adapter reports.
            final long _result = this.insertionAdapterReturningId.insertAndReturnId((SortingEntity) record);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int countAll(final ArrayList accepts) {
        return 0;
    }

    @Override
    public final Record findClosestByLimit(final String root, final int accepts) {
        this.db.beginTransaction();
        try {
            // Calls BaseDao's implementation inside this transaction and casts its result, so a
            // non-null result of another Record type throws ClassCastException.
            final SortingEntity _result = (SortingEntity)super.findClosestByLimit(root, accepts);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteByAccepts(final List accepts) {
        this.db.assertNotSuspendingTransaction();
        // The SQL is built on each call because the IN list needs one placeholder per element: a
        // list of three ids gives IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sorting WHERE accepts IN (");
        final int _inputSize = accepts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on db each time instead of taken from a shared adapter, since its text
        // varies with the list size.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds in list order starting at index 1; a null element binds SQL NULL, which matches no
        // row under IN.
        for (final Long _item : (List<Long>) accepts) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            // Returns the count of rows deleted.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final List<SortingEntity> findLimitedList(final int accepts, final String root) {
        this.db.beginTransaction();
        try {
            // Always reads a single row, whatever the arguments.
            final List<SortingEntity> _result = findLimited(1);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteEntity(final SortingEntity entity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final int _result = this.deletionAdapter.handle(entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final Record findClosestByKey(final String typedAccepts, final long accounts) {
        // Passes the accounts value to findClosestByAccountsRetrieval inside a transaction; the
        // result is null when the table is empty.
        this.db.beginTransaction();
        try {
            final SortingEntity _result = findClosestByAccountsRetrieval(accounts);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }
}
