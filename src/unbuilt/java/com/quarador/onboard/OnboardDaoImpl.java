/*
 * Stores and reads rows of the onboard table through Room, turning each row into an OnboardEntity
 * and back. Every insert, update and delete method runs in the same order: assert that no
 * suspending transaction is active, acquire or compile and bind a statement, begin a transaction,
 * execute, mark the transaction successful, then end it in finally so that a throw rolls it back.
 * Each read method acquires a pooled RoomSQLiteQuery, binds it, and runs it through DBUtil.query.
 * It resolves the nine column indexes by name, builds one OnboardEntity per row, and closes the
 * cursor and releases the query in finally. The shared state is the database and the adapters and
 * prepared statements built once in the constructor.
 */
package com.quarador.onboard;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.base.BaseDao;
import com.quarador.database.converter.onboard.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.OnboardEntity;
import com.quarador.entity.Record;
import com.quarador.coroutine.AllocationType;
import com.quarador.sorting.SortingEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Overrides the record operations of BaseDao for the onboard table; each Record or SortingEntity
 * argument is cast to OnboardEntity, so passing any other type throws ClassCastException.
 */
public final class OnboardDaoImpl extends BaseDao {
    /**
     * Turns the integer stored in the backup column into an AllocationType for each row the read
     * methods map; one instance is built per DAO and shared by all of them.
     */
    public final StatusConverter converters;
    /**
     * Room database given to the constructor; every method runs its transactions here, and the two
     * list-based methods compile their ad hoc SQL against it.
     */
    public final RoomDatabase database;
    /**
     * Adapter behind insertOrReplace; its insertAndReturnId result is passed back to the caller
     * unchanged.
     */
    public final OnboardInsertReplaceAdapter insertOrReplaceAdapter;
    /**
     * Adapter behind delete; the int its handle method returns is delete's result.
     */
    public final OnboardEntityUpdateAdapter deleteAdapter;
    /**
     * Prepared statement behind deleteByKey; it takes one long at index 1 and is acquired and
     * released around each call so it can be reused.
     */
    public final OnboardDeleteByAccountsRetrievalBeforeQuery deleteByKeyStatement;
    /**
     * Adapter behind both insert and insertAll.
     */
    public final OnboardInsertIgnoreAdapter insertAdapter;
    /**
     * Prepared statement behind deleteAll; it binds no arguments.
     */
    public final OnboardDeleteAllQuery deleteAllStatement;
    /**
     * Prepared statement behind deleteByAcceptsKey; it takes one long at index 1.
     */
    public final OnboardDeleteStaleByAttributesQuery deleteByAcceptsStatement;

    /**
     * Adapters and fixed-SQL statements are built once here and reused by every call, so they are
     * not rebuilt per operation.
     */
    public OnboardDaoImpl(final QuaraDorDb_Impl __db) {
        super();
        this.converters = new StatusConverter();
        this.database = __db;
        this.insertAdapter = new OnboardInsertIgnoreAdapter(this, __db);
        this.insertOrReplaceAdapter = new OnboardInsertReplaceAdapter(this, __db);
        new OnboardEntityDeletionAdapter(__db);
        this.deleteAdapter = new OnboardEntityUpdateAdapter(this, __db);
        new OnboardDeleteByAcceptsQuery(__db);
        new OnboardDeleteByAddDeadlineQuery(__db);
        this.deleteByKeyStatement = new OnboardDeleteByAccountsRetrievalBeforeQuery(__db);
        new OnboardDeleteByAccountsRetrievalInQuery(__db);
        this.deleteAllStatement = new OnboardDeleteAllQuery(__db);
        this.deleteByAcceptsStatement = new OnboardDeleteStaleByAttributesQuery(__db);
    }

    @Override
    public long insert(final Record record) {
        // The cast happens before the transaction begins, so a Record of another type throws
        // ClassCastException without touching the database.
        final OnboardEntity entity = (OnboardEntity) record;
        // Fails fast when called from inside a suspending Room transaction, where a blocking call
        // such as this one is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id comes straight from the adapter and is returned only after the transaction is
            // marked successful.
            final long long1 = this.insertAdapter.insertAndReturnId(entity);
            // Reaching this line makes endTransaction in finally commit; if the adapter throws,
            // this line is skipped and endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
            return long1;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List insertAll(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All elements are inserted inside one transaction, so either every row is committed
            // or, if any insert throws, none are; the returned list holds one id per input element
            // in the same order.
            final List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertOrReplace(final Record record) {
        final OnboardEntity entity = (OnboardEntity) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same transaction pattern as insert; the only difference is the adapter that performs
            // the write.
            final long long1 = this.insertOrReplaceAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return long1;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(final SortingEntity record) {
        // Casting through Object lets a SortingEntity be cast to OnboardEntity at compile time; at
        // run time this throws ClassCastException unless the object really is an OnboardEntity.
        final OnboardEntity entity = (OnboardEntity) (Object) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count from the adapter's handle method is returned unchanged once the
            // transaction is marked successful.
            final int handle = this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return handle;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByKey(final long n) {
        this.database.assertNotSuspendingTransaction();
        // The pooled statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement acquire = this.deleteByKeyStatement.acquire();
        // n fills the statement's single placeholder.
        acquire.bindLong(1, n);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows removed, which is the method's result.
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteByKeyStatement.release(acquire);
        }
    }

    @Override
    public int deleteByAcceptsList(final List list) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built per call because the IN list needs one placeholder per element; for a
        // list of three, the text becomes DELETE FROM onboard WHERE accepts IN (?,?,?).
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM onboard WHERE accepts IN (");
        StringUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = this.database.compileStatement(stringBuilder.toString());
        final Iterator iterator = list.iterator();
        // Placeholder indexes are 1-based, and the index advances once per element, null or not,
        // so each value stays aligned with its own placeholder.
        int n = 1;
        while (iterator.hasNext()) {
            // Elements must be Long; any other type throws ClassCastException before the
            // transaction begins, leaving the table untouched.
            final Long n2 = (Long)iterator.next();
            // A null element is bound as SQL NULL, and accepts IN (NULL) is never true, so null
            // entries delete nothing while the non-null ones still match.
            if (n2 == null) {
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, (long)n2);
            }
            ++n;
        }
        this.database.beginTransaction();
        try {
            // Returns the number of deleted rows; a key that appears twice in the list still
            // removes each matching row only once.
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement binds no arguments; it is released in finally after the transaction ends.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The affected-row count from executeUpdateDelete is dropped because the method
            // returns void.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List findByAttributes(final int i) {

        // STEP 1: Acquire the query with placeholders

        final String _stmtCached = "SELECT * FROM onboard WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?";
        // The query needs exactly two arguments to match its two placeholders; the first is bound
        // to the constant 0, so only rows whose attributes column is 0 can match, whatever i is.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 2);

        // Bind the parameters to the acquired statement
        _stmt.bindLong(1, 0);
        // i fills the LIMIT; with i = 5, at most the 5 matching rows with the largest
        // accounts_retrieval are returned, and i = 0 returns an empty list.
        _stmt.bindLong(2, i);

        // Assert we are not inside a suspending transaction
        this.database.assertNotSuspendingTransaction();

        // STEP 2: Execute Query (Room's Execution Layer Works With Cursors)

        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

        // STEP 3: Process Query Results + Cleanup
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the result lacks a column, and finally still closes the cursor.
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            // Despite the local name, this index reads the protocol_error column, which becomes
            // the fourth constructor argument.
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            // This index reads the attributes column, later turned into a boolean; the next one
            // reads backup, the integer handed to the converter.
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");

            // Convert the cursor rows into a list of entities
            final List records = new ArrayList<>(_cursor.getCount());

            //iterate over the cursor to extract data into a list of OnboardEntity
            while (_cursor.moveToNext()) {

                //read the value at each column and get its value from cursor
                final long _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                // The long columns are read with getLong directly, while the four text columns are
                // checked with isNull first so that SQL NULL becomes Java null instead of a
                // string.
                final String _tmpAllocate;

                //nullable values
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    //read the value at the corresponding column and column type
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }

                final long _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                // Any nonzero integer maps to true: 0 gives false, while 1 or 2 both give true.
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);

                // Convert the stored integer to AllocationType
                final AllocationType _tmpBacklogPriority;
                // The converter runs once per row, so whatever mapping StatusConverter applies
                // decides the AllocationType placed in the entity.
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                //build the entity from the processed values
                final OnboardEntity _item;
                // The argument order must follow the constructor: accepts, allocate, arm,
                // protocol_error, glossary, accounts_retrieval, add_deadline, attributes, backup;
                // swapping two same-typed values would still compile.
                _item = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
                //add each item to the return list
                records.add(_item);
            }
            // An empty list, never null, is returned when no row matches.
            return records;

        } finally {
            // The cursor is closed before the query goes back to the pool; both steps run in
            // finally, even if mapping throws partway.
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public List findRecent(final int i) {
        // Same row mapping as findByAttributes, but with no filter, so the whole table is ordered
        // with the largest accounts_retrieval first.
        final String _stmtCached = "SELECT * FROM onboard ORDER BY accounts_retrieval DESC LIMIT ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 1);
        int _argIndex = 1;
        // i is the LIMIT: i = 0 yields an empty list, and SQLite treats a negative LIMIT as no
        // limit, so every row comes back.
        _stmt.bindLong(_argIndex, i);
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            // The list is sized from getCount so it need not grow while rows are added.
            final List _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpAccounts;
                _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                final String _tmpAllocate;
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }
                final long _tmpArm;
                _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);
                final AllocationType _tmpBacklogPriority;
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                final OnboardEntity _item;
                _item = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public int deleteByAcceptsKey(final long n) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteByAcceptsStatement.acquire();
        acquire.bindLong(1, n);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
            this.deleteByAcceptsStatement.release(acquire);
        }
    }

    @Override
    public int updateAttributesByAccepts(final ArrayList list) {

        // Sets attributes to 1 on every row whose accepts is in the list and returns the count;
        // for [5, null, 9], the SQL is UPDATE onboard SET attributes = ? WHERE accepts in (?,?,?),
        // bound with 1, 5, NULL, 9 at indexes 1 to 4.
        this.database.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();

        //add raw query
        stringBuilder.append("UPDATE onboard SET attributes = ");

        //add field placeholder '?' whose value is bound below
        stringBuilder.append("?");
        stringBuilder.append(" WHERE accepts in (");

        //add placeholders to match the criteria when matching multiple elements
        StringUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");

        //COMPILE THE QUERY(PREPARE the statement)
        final String _sql = stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);

        //start binding the values to the query
        int _argIndex = 1;

        //bind attributes = 1 (true) at index 1
        _stmt.bindLong(_argIndex, 1);
        // The new value takes index 1, so list elements start at index 2; a list of n elements
        // uses n + 1 bindings.
        ++_argIndex;

        //bind the value of 'where' from the list of ids in the argument list
        final Iterator iterator = list.iterator();

        //bind 'where' ids to the '?' placeholder starting from index-2
        while(iterator.hasNext()) {
            // Elements must be Long; any other type throws ClassCastException before the
            // transaction starts, so nothing is updated.
            Long accounts = (Long)iterator.next();
            if (accounts == null) {
                _stmt.bindNull(_argIndex);
            } else {
                //bind value from the id list
                _stmt.bindLong(_argIndex, (long)accounts);
            }
            ++_argIndex;
        }
        //start the transaction
        this.database.beginTransaction();
        try {
            //execute the statement and get the result of 'UPDATE' -> number of rows affected
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            //end the transaction
            database.endTransaction();

        }
    }

    @Override
    public List findByAllocateAndBackup(final int i, final String s) {
        // The three placeholders take, in order, the allocate text, the backup integer and the
        // LIMIT.
        final String _stmtCached = "SELECT * FROM onboard WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 3);
        int _argIndex = 1;
        // A null s binds SQL NULL, and allocate = NULL is never true, so a null s always yields an
        // empty list.
        if (s == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, s);
        }
        _argIndex = 2;
        // i is compared with the raw integer in backup, not passed through the converter.
        _stmt.bindLong(_argIndex, i);
        _argIndex = 3;
        // The LIMIT is fixed at 1, so the list holds at most one entity; if three rows match, only
        // the one with the largest accounts_retrieval is returned.
        _stmt.bindLong(_argIndex, 1);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final List _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpAccounts;
                _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                final String _tmpAllocate;
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }
                final long _tmpArm;
                _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);
                final AllocationType _tmpBacklogPriority;
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                final OnboardEntity _item;
                _item = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public Record findClosestByAllocate(final String s, final long n) {
        // Picks the row with allocate = s whose arm is nearest n; for n = 10 and arms 7 and 12,
        // the distances are 3 and 2, so the row with arm 12 wins, while rows at equal distance
        // come back in no set order.
        final String _stmtCached = "SELECT * FROM onboard WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 2);
        int _argIndex = 1;
        // A null s binds SQL NULL, which matches no row, so the method then returns null.
        if (s == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, s);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final OnboardEntity _result;
            // moveToFirst is false when no row matched, and the result is then null.
            if(_cursor.moveToFirst()) {
                final long _tmpAccounts;
                _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                final String _tmpAllocate;
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }
                final long _tmpArm;
                _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);
                final AllocationType _tmpBacklogPriority;
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                _result = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
            } else {
                _result = null;
            }
            // Callers must handle a null return when nothing matches.
            return (Record)_result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public Record findClosestByArm(final long n) {
        // Same nearest-arm ordering as findClosestByAllocate, but over the whole table; for n = 0,
        // the row whose arm is closest to zero, positive or negative, is chosen.
        final String _stmtCached = "SELECT * FROM onboard ORDER BY ABS(arm - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final OnboardEntity _result;
            if(_cursor.moveToFirst()) {
                final long _tmpAccounts;
                _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                final String _tmpAllocate;
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }
                final long _tmpArm;
                _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);
                final AllocationType _tmpBacklogPriority;
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                _result = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
            } else {
                // null is returned only when the table has no rows.
                _result = null;
            }
            return (Record)_result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public Record findByAccepts(final long n) {
        // IN with a single placeholder acts as equality on accepts; if several rows share the key,
        // only the first the cursor yields is mapped.
        final String _stmtCached = "SELECT * FROM onboard WHERE accepts IN (?)";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stmtCached, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _columnIdxAccounts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _columnIdxAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _columnIdxArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _columnIdxObservers = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_error");
            final int _columnIdxLisp = CursorUtil.getColumnIndexOrThrow(_cursor, "glossary");
            final int _columnIdxAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _columnIdxAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _columnIdxAcceptsBulk = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _columnIdxBacklogPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final OnboardEntity _result;
            // Reads at most one row; null is returned when the key is absent.
            if(_cursor.moveToFirst()) {
                final long _tmpAccounts;
                _tmpAccounts = _cursor.getLong(_columnIdxAccounts);
                final String _tmpAllocate;
                if (_cursor.isNull(_columnIdxAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_columnIdxAllocate);
                }
                final long _tmpArm;
                _tmpArm = _cursor.getLong(_columnIdxArm);
                final String _tmpObservers;
                if (_cursor.isNull(_columnIdxObservers)) {
                    _tmpObservers = null;
                } else {
                    _tmpObservers = _cursor.getString(_columnIdxObservers);
                }
                final String _tmpLisp;
                if (_cursor.isNull(_columnIdxLisp)) {
                    _tmpLisp = null;
                } else {
                    _tmpLisp = _cursor.getString(_columnIdxLisp);
                }
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_columnIdxAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_columnIdxAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_columnIdxAddDeadline);
                }
                final boolean _tmpAcceptsBulk;
                final int _tmp;
                _tmp = _cursor.getInt(_columnIdxAcceptsBulk);
                _tmpAcceptsBulk = _tmp != 0;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_columnIdxBacklogPriority);
                final AllocationType _tmpBacklogPriority;
                _tmpBacklogPriority = this.converters.toAllocationType(_tmpStatus);
                _result = new OnboardEntity(_tmpAccounts, _tmpAllocate, _tmpArm, _tmpObservers, _tmpLisp, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAcceptsBulk, _tmpBacklogPriority);
            } else {
                _result = null;
            }
            return (Record)_result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public Record findFirst(final String s, final int n) {
        this.database.beginTransaction();
        try {
            // The BaseDao lookup runs inside one transaction on this database, committed when it
            // returns and rolled back if it throws; a null result passes the cast, but any
            // non-OnboardEntity result throws ClassCastException and skips
            // setTransactionSuccessful.
            final OnboardEntity record = (OnboardEntity) super.findFirst(s, n);
            this.database.setTransactionSuccessful();
            return record;
        }
        finally {
            this.database.endTransaction();
        }
    }
}
