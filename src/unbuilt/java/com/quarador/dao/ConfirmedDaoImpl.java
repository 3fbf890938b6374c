/*
 * Reads and writes rows of the confirmed table through Room, turning each row into a
 * ConfirmedEntity and back. Writes go through adapter and shared-statement objects built once in
 * the constructor, and each write runs in its own transaction that commits only if the statement
 * returns normally. Shared statements are handed back in a finally block so the next call can
 * reuse them. Reads bind their arguments into a pooled RoomSQLiteQuery and map every cursor row
 * with the same eight-column routine and the two converter fields. They then close the cursor and
 * release the query whether or not mapping succeeded.
 */
package com.quarador.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.NetworkStatsJson;
import com.quarador.database.converters.status.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ConfirmedEntity;
import com.quarador.entity.SortingEntity;
import com.quarador.model.Record;
import com.quarador.storage.ConfirmedDao;

import java.util.ArrayList;
import java.util.List;

public final class ConfirmedDaoImpl extends ConfirmedDao {
    /**
     * Turns the integer stored in the backup column into an AllocationType; every row-mapping
     * block below calls it.
     */
    public final StatusConverter __allocationStatusConverter = new StatusConverter();
    /**
     * Turns the JSON text of the price column into a List<String> on read; a SQL NULL price
     * reaches fromJson as a Java null.
     */
    public final NetworkStatsJson __stringListJsonConverter = new NetworkStatsJson();
    /**
     * The one database handle behind every query, adapter and transaction in this DAO.
     */
    public final RoomDatabase __db;
    /**
     * Runs for insert(Record) and insert(List); replace(Record) uses the second insertion adapter,
     * so which insert statement runs depends on the method called.
     */
    public final ConfirmedInsertIgnoreAdapter __insertAdapterOfConfirmedEntity;
    public final ConfirmedInsertReplaceAdapter __insertionAdapterOfConfirmedEntity_1;
    public final ConfirmedUpdateAdapter __updateAdapterOfConfirmedEntity;
    /**
     * Each shared statement is acquired per call, bound, executed and released in a finally block,
     * so the compiled statement can be reused by the next call.
     */
    public final DeleteOlderThanQuery __preparedStmtOfDeleteOlderThan;
    public final DeleteAllQuery __preparedStmtOfDeleteWorkExpany;
    public final ExpiredConfirmedDeleter __preparedStmtOfExpireByRetrieval;

    /**
     * Every adapter and shared statement is built against the same database passed in, so all
     * writes share its connection and transaction state.
     */
    public ConfirmedDaoImpl(QuaraDorDb_Impl __db) {
        this.__db = __db;
        this.__insertAdapterOfConfirmedEntity = new ConfirmedInsertIgnoreAdapter(this, __db);
        this.__insertionAdapterOfConfirmedEntity_1 = new ConfirmedInsertReplaceAdapter(this, __db);
        new ConfirmedDeletionAdapter(__db);
        this.__updateAdapterOfConfirmedEntity = new ConfirmedUpdateAdapter(this, __db);
        new ConfirmedDeleteByAccepts(__db);
        new DeleteByDeadlineQuery(__db);
        this.__preparedStmtOfDeleteOlderThan = new DeleteOlderThanQuery(__db);
        new DeleteByRetrievalListQuery(__db);
        this.__preparedStmtOfDeleteWorkExpany = new DeleteAllQuery(__db);
        this.__preparedStmtOfExpireByRetrieval = new ExpiredConfirmedDeleter(__db);
    }

    @Override
    public final long insert(Record record) {
        // Throws ClassCastException before any database work if the Record is not a
        // ConfirmedEntity.
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) record;
        // Room's check that throws IllegalStateException when this blocking call is made from
        // outside a suspending transaction that is active on the database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertedId = this.__insertAdapterOfConfirmedEntity.insertAndReturnId(confirmedEntity);
            // Success is marked only after the adapter returns; if it throws, this line is skipped
            // and endTransaction in the finally block rolls the insert back.
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List<Long> insert(List<ConfirmedEntity> confirmedEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All entities are written in one transaction, so an exception on any element also
            // rolls back the ones before it; the list holds one row id per input entity, in input
            // order.
            List<Long> insertedRowIds = this.__insertAdapterOfConfirmedEntity.insertAndReturnIdsList(confirmedEntities);
            this.__db.setTransactionSuccessful();
            return insertedRowIds;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final long replace(Record record) {
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Only the adapter differs from insert(Record); the guard, transaction and rollback
            // rules are the same.
            long insertedId = this.__insertionAdapterOfConfirmedEntity_1.insertAndReturnId(confirmedEntity);
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int update(SortingEntity sortingEntity) {
        // Casting through Object removes the compile-time type check, so an argument that is not a
        // ConfirmedEntity fails here with ClassCastException at run time.
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) (Object) sortingEntity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Room's deletion-or-update adapters return how many rows they changed, so 0 means no
            // stored row matched the entity.
            int handle = this.__updateAdapterOfConfirmedEntity.handle(confirmedEntity);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deleteOlderThan(long threshold) {
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement belongs to the shared query object and has to go back through
        // release, which the finally block does even when execution throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOlderThan.acquire();
        // Fills the statement's only parameter; the SQL it runs comes from the shared query class.
        acquire.bindLong(1, threshold);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, for example 3 when three
            // rows qualify and 0 when none do.
            int deleteOlderThan = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return deleteOlderThan;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOlderThan.release(acquire);
        }
    }

    @Override
    public final void deleteWorkExpany() {
        this.__db.assertNotSuspendingTransaction();
        // No parameters are bound; the shared statement runs as compiled and its row count is
        // discarded.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteWorkExpany.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteWorkExpany.release(acquire);
        }
    }

    @Override
    public final int expireByRetrieval(long rowId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfExpireByRetrieval.acquire();
        // rowId fills the single parameter, and the method returns how many rows the statement
        // changed.
        acquire.bindLong(1, rowId);
        this.__db.beginTransaction();
        try {
            int expiredRows = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return expiredRows;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfExpireByRetrieval.release(acquire);
        }
    }

    @Override
    public final Record retrieve(long accepts) {
        // An IN list with one bound value behaves as equality on accepts; the pooled query is
        // sized for that single argument and released in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed WHERE accepts IN (?)", 1);
        _statement.bindLong(1, accepts);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null means the query has no
        // cancellation signal.
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query; getColumnIndexOrThrow throws
            // IllegalArgumentException when a column is absent, so a renamed column fails here
            // rather than partway through a row.
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            // Stays null when no row matches, so callers get a null Record for an unknown accepts
            // value.
            ConfirmedEntity _result = null;
            if (c.moveToFirst()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                // Nullable text columns are checked with isNull so that a SQL NULL becomes a Java
                // null.
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                // attributes is an integer flag: 0 reads as false and any other value, 1 or for
                // example 2, reads as true.
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                // The raw integer goes through the converter, so values outside what the converter
                // maps depend on its handling.
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                // Arguments follow ConfirmedEntity's constructor order; arm and accounts_retrieval
                // are both long, so swapping them here would still compile and silently exchange
                // the two fields.
                _result = new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice);
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final List<ConfirmedEntity> retrieveAllDesc(int limit) {
        // Newest first by accounts_retrieval, at most limit rows; a limit of 0 gives an empty
        // list, and SQLite treats a negative limit as no upper bound.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed ORDER BY accounts_retrieval DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            // Sized to the row count; the cursor starts before the first row, so moveToNext visits
            // each row exactly once.
            List<ConfirmedEntity> _result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                // Same row mapping as retrieve(long); a column added to the entity has to be added
                // to each of these mapping blocks.
                _result.add(new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice));
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final Record retrieveClosestByArm(long arm) {
        // Picks the row whose arm is nearest the argument: for arm 100 and rows with arm 90, 104
        // and 130 the distances are 10, 4 and 30, so the 104 row wins. Between rows at equal
        // distance, this query does not fix which one SQLite returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed ORDER BY ABS(arm - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, arm);
        this.__db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            ConfirmedEntity _result = null;
            if (c.moveToFirst()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                _result = new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice);
            }
            // Null only when the table has no rows, because nearest-by-distance always finds a row
            // otherwise.
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final Record retrieveClosestByAllocate(String addresses, long arm) {
        // Filters on allocate first, then takes the nearest arm among the matches; a null
        // addresses is bound as NULL, and since allocate = NULL is never true in SQL, that case
        // returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1", 2);
        if (addresses == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, addresses);
        }
        _statement.bindLong(2, arm);
        this.__db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            ConfirmedEntity _result = null;
            if (c.moveToFirst()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                _result = new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice);
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final Record retrieveByAllocate(String addresses, int value) {
        // the lookup itself lives in the base class; run it in one transaction
        this.__db.beginTransaction();
        try {
            // The base result is cast to ConfirmedEntity, so a Record of another type throws
            // ClassCastException and the transaction ends unsuccessful, undoing anything the base
            // call wrote.
            ConfirmedEntity _result = (ConfirmedEntity) super.retrieveByAllocate(addresses, value);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List<ConfirmedEntity> retrieveByDestinationAndType(int value, String addresses) {
        // Parameters bind in SQL order, addresses first and then value, which is the reverse of
        // the method's argument order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?", 3);
        if (addresses == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, addresses);
        }
        // value is compared directly with the stored backup integer and does not pass through the
        // AllocationType converter.
        _statement.bindLong(2, value);
        // only the most recent row
        _statement.bindLong(3, 1);
        this.__db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            // With the limit fixed at 1, this list holds zero or one entity.
            List<ConfirmedEntity> _result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                _result.add(new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice));
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final List<ConfirmedEntity> retrieveUnattributed(int limit) {
        // Pairs with updateAttributionStatus, which sets the flag to 1; results come newest first
        // by accounts_retrieval and are capped at limit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM confirmed WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?", 2);
        // rows not yet attributed
        _statement.bindLong(1, 0);
        _statement.bindLong(2, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccepts = CursorUtil.getColumnIndexOrThrow(c, "accepts");
            int _cursorIndexOfAllocate = CursorUtil.getColumnIndexOrThrow(c, "allocate");
            int _cursorIndexOfArm = CursorUtil.getColumnIndexOrThrow(c, "arm");
            int _cursorIndexOfAccountsRetrieval = CursorUtil.getColumnIndexOrThrow(c, "accounts_retrieval");
            int _cursorIndexOfAddDeadline = CursorUtil.getColumnIndexOrThrow(c, "add_deadline");
            int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(c, "attributes");
            int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(c, "backup");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(c, "price");
            List<ConfirmedEntity> _result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                long _tmpAccepts = c.getLong(_cursorIndexOfAccepts);
                String _tmpAllocate = c.isNull(_cursorIndexOfAllocate) ? null : c.getString(_cursorIndexOfAllocate);
                long _tmpArm = c.getLong(_cursorIndexOfArm);
                long _tmpAccountsRetrieval = c.getLong(_cursorIndexOfAccountsRetrieval);
                String _tmpAddDeadline = c.isNull(_cursorIndexOfAddDeadline) ? null : c.getString(_cursorIndexOfAddDeadline);
                boolean _tmpAttributes = c.getInt(_cursorIndexOfAttributes) != 0;
                int _tmp = c.getInt(_cursorIndexOfBackup);
                AllocationType _tmpBackup = this.__allocationStatusConverter.toAllocationType(_tmp);
                String _tmp_1 = c.isNull(_cursorIndexOfPrice) ? null : c.getString(_cursorIndexOfPrice);
                List<String> _tmpPrice = this.__stringListJsonConverter.fromJson(_tmp_1);
                _result.add(new ConfirmedEntity(_tmpAccepts, _tmpAllocate, _tmpArm, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpAttributes, _tmpBackup, _tmpPrice));
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    @Override
    public final int updateAttributionStatus(ArrayList<Long> attempts) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built at run time because the IN list needs one placeholder per id. For
        // attempts [5, 9] the text becomes UPDATE confirmed SET attributes = ? WHERE accepts in
        // (?,?), with 1 bound first and then 5 and 9.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE confirmed SET attributes = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accepts in (");
        // A null list throws NullPointerException here. An empty list leaves in (), which SQLite
        // accepts and which matches no row, so the method returns 0.
        StringUtil.appendPlaceholders(_stringBuilder, attempts.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // The statement is compiled for this call only and is not shared, so each call compiles
        // its SQL again.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // mark the rows as attributed
        _stmt.bindLong(1, 1);
        // Ids start at index 2 because index 1 holds the value for SET.
        int _argIndex = 2;
        for (Long _item : attempts) {
            if (_item == null) {
                // A null id binds NULL, which the IN list never matches, so that entry updates
                // nothing.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deleteByAccepts(List<Long> confirms) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same dynamic IN construction as updateAttributionStatus, but ids start at index 1
        // because there is no SET value: [3, 7] gives DELETE FROM confirmed WHERE accepts IN (?,?)
        // bound to 3 and 7.
        _stringBuilder.append("DELETE FROM confirmed WHERE accepts IN (");
        StringUtil.appendPlaceholders(_stringBuilder, confirms.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : confirms) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            // Returns how many rows were deleted; a duplicated id matches its row only once, so
            // [4, 4] removes at most one row.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
