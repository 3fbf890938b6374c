/*
 * Stores and reads Client rows of the Room table client for the ClientDao contract, running every
 * statement on the RoomDatabase held in __db. Inserts, the update and the fixed-text deletes go
 * through adapter or shared-statement objects that the constructor builds once and each call
 * reuses. The two list-based statements are compiled fresh on each call, because their placeholder
 * count depends on the list size. Every write runs between beginTransaction and endTransaction and
 * commits only when setTransactionSuccessful is reached, so an exception rolls it back. Reads bind
 * arguments to a pooled RoomSQLiteQuery and map each cursor row to a Client through the same
 * eight-column mapping, converting the two enum columns from stored ints.
 */
package com.quarador.client.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.database.StrategyLookup;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.jobs.state.AllocationState;
import com.quarador.coroutine.AllocationType;
import com.quarador.sync.model.item.variant.Client;
import com.quarador.database.converter.type.StatusConverter;
import com.quarador.sorting.SortingEntity;
import com.quarador.entity.Record;
import com.quarador.dao.ClientDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Every overridden method except resolveClient calls assertNotSuspendingTransaction before
 * touching the database. The reads make that call after binding and before running the query. Keep
 * that check in any new method that runs blocking SQL.
 */
public final class ClientDao_Impl extends ClientDao {
    /**
     * Turns the int stored in the compact column into an AllocationState. The reads call the
     * static StrategyLookup.toAllocationState with the raw column value, so the mapping lives
     * entirely in that class.
     */
    public final StrategyLookup __allocationState_enum_StrategyLookup = new StrategyLookup();

    /**
     * Turns the int stored in the backup column into an AllocationType through the static
     * StatusConverter.toAllocationType. getLatestByAllocateAndBackup compares that same stored int
     * directly in SQL.
     */
    public final StatusConverter
            __allocationType_enum_StatusConverter = new StatusConverter();

    /**
     * Held as the RoomDatabase supertype, although the constructor only accepts the concrete
     * QuaraDorDb_Impl. Transactions, compiled statements and queries all go through this one
     * instance.
     */
    public final RoomDatabase __db;

    /**
     * Used by both insert and insertAll. insertOrReplace goes through __insertionAdapterOfClient_1
     * instead, so changing how one insert path writes leaves the other untouched.
     */
    public final ClientInsertIgnoreAdapter __insertionAdapterOfClient;

    /**
     * Used only by insertOrReplace. Each call returns the row id the adapter reports for the
     * written Client.
     */
    public final ClientInsertReplaceAdapter __insertionAdapterOfClient_1;

    /**
     * Used only by update, whose return value is the count this adapter's handle method reports.
     */
    public final ClientUpdateAdapter __updateAdapterOfClient;

    /**
     * deleteClientsBeforeRetrieval acquires this statement on each call and releases it in
     * finally, so a later call can reuse it. The SQL text is defined in the statement class, not
     * in this file.
     */
    public final DeleteClientsBeforeRetrievalStatement __preparedStmtOfDeleteClientsBeforeRetrieval;

    /**
     * deleteAll acquires and releases this statement around each execution. It binds no arguments,
     * so the statement's SQL must have no placeholders.
     */
    public final DeleteAllClientsStatement __preparedStmtOfDeleteAllClients;

    /**
     * deleteStaleClients binds one long at index 1 to this statement, so its SQL must declare
     * exactly one placeholder.
     */
    public final DeleteStaleClientsStatement __preparedStmtOfDeleteStaleClients;

    /**
     * Every adapter and statement is created against the same database passed in here.
     * Construction itself runs no SQL.
     */
    public ClientDao_Impl(QuaraDorDb_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfClient = new ClientInsertIgnoreAdapter(this,__db);
        this.__insertionAdapterOfClient_1 = new ClientInsertReplaceAdapter(this,__db);
        new ClientDeleteAdapter(__db);
        this.__updateAdapterOfClient = new ClientUpdateAdapter(this,__db);
        new DeleteClientsByAcceptsStatement(__db);
        new DeleteClientsByDeadlineStatement(__db);
        this.__preparedStmtOfDeleteClientsBeforeRetrieval = new DeleteClientsBeforeRetrievalStatement(__db);
        new DeleteClientsByRetrievalStatement(__db);
        this.__preparedStmtOfDeleteAllClients = new DeleteAllClientsStatement(__db);
        this.__preparedStmtOfDeleteStaleClients = new DeleteStaleClientsStatement(__db);
    }

    /**
     * Casts record to Client inside the try. A Record of another type throws ClassCastException
     * there, and endTransaction then rolls back the open transaction without writing.
     */
    @Override
    public final long insert(final Record record) {
        // Room check that fails when this blocking call is made while a suspending transaction is
        // active. It runs before beginTransaction, so a failure leaves no transaction open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfClient.insertAndReturnId((Client)record);
            // endTransaction in finally commits only if this line ran first. Moving the return
            // above it would discard the insert.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The raw list is handed straight to the adapter, so every element must be a Client. The
     * returned list is whatever list of ids the adapter produces for the batch, written in one
     * transaction, so a failure partway keeps none of the rows.
     */
    @Override
    public final List insertAll(final List records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List _result = this.__insertionAdapterOfClient.insertAndReturnIdsList(records);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transactional shape as insert, but it writes through the second adapter. The returned
     * id comes from insertAndReturnId on that adapter.
     */
    @Override
    public final long insertOrReplace(final Record record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfClient_1.insertAndReturnId((Client)record);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The cast through Object lets any SortingEntity compile against the Client cast. At run time
     * a non-Client argument throws ClassCastException inside the transaction, which then rolls
     * back. The result is the count returned by the update adapter.
     */
    @Override
    public final int update(final SortingEntity sortingEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = this.__updateAdapterOfClient.handle((Client)(Object)sortingEntity);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets attributes to 1 on every row whose accepts value is in the list and returns the number
     * of rows changed. For example, [5, null, 7] builds "UPDATE client SET attributes = ? WHERE
     * accepts in (?,?,?)" and binds 1, 5, NULL and 7 in that order.
     */
    @Override
    public final int markAttributes(final ArrayList accepts) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE client SET attributes = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accepts in (");
        // The list size fixes the placeholder count, so the SQL text differs per size. That is why
        // it is compiled here instead of being held in a shared statement.
        final int _inputSize = accepts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        // 1 is the marked value. getUnmarked selects rows whose attributes is 0, and the reads
        // turn any nonzero int into true.
        _stmt.bindLong(_argIndex, 1);
        // The ids start at index 2 because index 1 holds the attributes value. Binding them from 1
        // would shift every id by one placeholder.
        _argIndex = 2;
        for (Long _item : (ArrayList<Long>) accepts) {
            // A null element binds NULL, and SQL equality with NULL never holds, so that slot
            // matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds accounts_retrieval as the single argument of the shared statement and returns the
     * number of rows the statement removed.
     */
    @Override
    public final int deleteClientsBeforeRetrieval(final long accounts_retrieval) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteClientsBeforeRetrieval.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accounts_retrieval);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // The statement is released after endTransaction and inside finally, so it returns to
            // the holder even when execution throws.
            this.__preparedStmtOfDeleteClientsBeforeRetrieval.release(_stmt);
        }
    }

    /**
     * Runs the shared delete statement in a transaction. Its affected-row count is discarded, so
     * callers cannot learn how many rows went.
     */
    @Override
    public final void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllClients.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllClients.release(_stmt);
        }
    }

    /**
     * Same acquire, bind, execute and release sequence as deleteClientsBeforeRetrieval, but on the
     * other shared statement. The result is the affected-row count it reports.
     */
    @Override
    public final int deleteStaleClients(final long accounts_retrieval) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteStaleClients.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accounts_retrieval);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteStaleClients.release(_stmt);
        }
    }

    /**
     * IN with a single placeholder is an equality test on accepts. The method returns the first
     * matching row as a Client, or null when none matches.
     */
    @Override
    public final Record getByAccepts(final long accepts) {
        final String _sql = "SELECT * FROM client WHERE accepts IN (?)";
        // Takes a pooled query sized for one argument. The release in finally returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accepts);
        this.__db.assertNotSuspendingTransaction();
        // Passing false asks DBUtil.query not to copy the cursor, and null means no cancellation
        // signal. The cursor therefore stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Each column index is looked up by name and throws if the column is absent. Renaming
            // a column in the schema fails here rather than returning wrong data.
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            Client _result = null;
            // moveToFirst returns false on an empty result, which leaves _result null. Only the
            // first row is mapped even if several match.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                // allocate is nullable, so a NULL column yields a null String instead of reading
                // it with getString.
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                // compact is stored as an int and only becomes an AllocationState through the
                // converter on the next lines.
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                // Any nonzero int reads as true and 0 as false. For example, a row written by
                // markAttributes (1) maps to true.
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                // The arguments are positional. Three of them are longs (accepts, arm,
                // accounts_retrieval), so swapping two would still compile and silently misplace
                // values. Keep this order matched to Client's constructor.
                _result = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both happen even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the single row whose arm lies nearest to target, or null for an empty table. For
     * target 100 and arms 90 and 115, the distances are 10 and 15, so the row with arm 90 is
     * returned. When two rows are equally near, the query does not fix which one comes back.
     */
    @Override
    public final Record getClosestByArm(final long target) {
        // ABS makes rows above and below target compete on distance alone. Direction plays no part
        // in the choice.
        final String _sql = "SELECT * FROM client ORDER BY ABS(arm - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, target);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            Client _result = null;
            // With LIMIT 1 there is at most one row. An empty cursor leaves the result null.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                _result = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Restricts the nearest-arm search to rows whose allocate equals publisher_id. A null
     * publisher_id binds NULL, and allocate = NULL never matches, so the method then returns null.
     */
    @Override
    public final Record getClosestByAllocateAndArm(final String publisher_id, final long target) {
        final String _sql = "SELECT * FROM client WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (publisher_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, publisher_id);
        }
        // target is bound second, matching the placeholder inside ABS, which follows the allocate
        // placeholder in the SQL text.
        _argIndex = 2;
        _statement.bindLong(_argIndex, target);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            Client _result = null;
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                _result = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the inherited lookup inside a single transaction.
    @Override
    public final Record resolveClient(final String accounts_retrieval, final int attributes) {
        // Unlike the other methods, this one does not call assertNotSuspendingTransaction first.
        // If the inherited call throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back whatever it wrote.
        this.__db.beginTransaction();
        try {
            // The inherited result is cast to Client inside the try. A non-Client result would
            // throw there and roll the transaction back.
            final Client _result = (Client) super.resolveClient(accounts_retrieval,attributes);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns up to limit rows, newest first by accounts_retrieval. For example, with values 10,
     * 40, 20 and 30 and a limit of 3, the rows come back as 40, 30, 20.
     */
    @Override
    public final List getLatest(final int limit) {
        final String _sql = "SELECT * FROM client ORDER BY accounts_retrieval DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            // The list is sized to the cursor count, so it is allocated once for the whole result.
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            // moveToNext starts before the first row and visits every row. An empty result gives
            // an empty list, never null.
            while (_cursor.moveToNext()) {
                final Client _item;
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                _item = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The binding order differs from the parameter order: allocate fills the first placeholder and
     * backup the second. With the limit bound to 1, the returned list holds zero or one Client,
     * the newest matching row by accounts_retrieval.
     */
    @Override
    public final List getLatestByAllocateAndBackup(final int backup, final String allocate) {
        final String _sql = "SELECT * FROM client WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null allocate binds NULL, which the equality test never matches, so the result is an
        // empty list.
        if (allocate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, allocate);
        }
        _argIndex = 2;
        // backup is compared as the raw int stored in the column. Rows are matched only when the
        // caller passes the same int the converter reads back into an AllocationType.
        _statement.bindLong(_argIndex, backup);
        // The limit is fixed to a single row.
        _argIndex = 3;
        _statement.bindLong(_argIndex, 1);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Client _item;
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                _item = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows with attributes 0, newest first by accounts_retrieval. Rows already
     * set to 1 by markAttributes are left out.
     */
    @Override
    public final List getUnmarked(final int limit) {
        final String _sql = "SELECT * FROM client WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // 0 is the unmarked value. It is bound here rather than taken from a parameter, so callers
        // cannot select marked rows through this method.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(_cursor, "accepts");
            final int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(_cursor, "allocate");
            final int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(_cursor, "arm");
            final int _cursorIndexOfCompact = CursorUtil.getColumnIndexOrThrow(_cursor, "compact");
            final int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "add_deadline");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final List<Client> _result = new ArrayList<Client>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Client _item;
                final long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final String _tmpAllocate;
                if (_cursor.isNull(_cursorIndexOfAllocate)) {
                    _tmpAllocate = null;
                } else {
                    _tmpAllocate = _cursor.getString(_cursorIndexOfAllocate);
                }
                final long _tmpArm = _cursor.getLong(_cursorIndexOfArm);
                final AllocationState _tmpCompact;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfCompact);
                this.__allocationState_enum_StrategyLookup.getClass();
                _tmpCompact = StrategyLookup.toAllocationState(_tmp_1);
                final long _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final boolean _tmpAttributes;
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfAttributes);
                _tmpAttributes = _tmp_2 != 0;
                final AllocationType _tmpBackup;
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfBackup);
                this.__allocationType_enum_StatusConverter.getClass();
                _tmpBackup = StatusConverter.toAllocationType(_tmp_3);
                _item = new Client(_tmpAccepts,_tmpAllocate,_tmpArm,_tmpCompact,_tmpAccountsRetrieval,_tmpAddDeadline,_tmpAttributes,_tmpBackup);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose accepts value appears in the list and returns the count removed. For
     * example, [3, 8] builds "DELETE FROM client WHERE accepts IN (?,?)" and binds 3 and 8.
     */
    @Override
    public final int deleteByAccepts(final List accepts) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM client WHERE accepts IN (");
        final int _inputSize = accepts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // No other parameter precedes the ids, so binding starts at index 1, unlike
        // markAttributes. A null element binds NULL and deletes nothing for that slot.
        int _argIndex = 1;
        for (Long _item : (List<Long>) accepts) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // The statement is compiled and bound outside the transaction; only the delete itself runs
        // inside it and is rolled back on failure.
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
