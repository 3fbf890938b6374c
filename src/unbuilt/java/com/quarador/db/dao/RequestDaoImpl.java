/*
 * Persists request rows in a Room SQLite table named request, mapping every column of a row onto a
 * RequestEntity and back. Writes go through either reusable prepared statements or insert, update
 * and delete adapters built once in the constructor, while reads build a fresh RoomSQLiteQuery for
 * each call and walk the returned Cursor. Each write runs inside its own database transaction that
 * is marked successful only after the statement returns, so a thrown exception leaves nothing
 * applied. Reads convert the integer backup column into an AllocationType through StatusConverter.
 * The shared RoomDatabase handle is the only state common to all methods.
 */
package com.quarador.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.local.converter.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.RequestEntity;
import com.quarador.model.Record;
import com.quarador.persistence.BaseDao;
import com.quarador.sorting.SortingEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the BaseDao contract for request rows; all methods block the calling thread, and each
 * one first checks through Room that it is not being run inside a suspending transaction.
 */
public final class RequestDaoImpl extends BaseDao {
    /**
     * Database handle used to open transactions, run queries and compile ad hoc statements.
     */
    public final RoomDatabase db;
    /**
     * Adapter behind insert and insertAll; it returns the new row ids.
     */
    public final RequestInsertionAdapter insertAdapter;
    /**
     * Adapter behind insertOrReplace, kept apart from the plain insert adapter so the two calls
     * can resolve conflicts differently.
     */
    public final RequestInsertAdapter insertOrReplaceAdapter;
    /**
     * Adapter behind deleteEntity, despite its type name; its handle call returns the number of
     * rows it changed.
     */
    public final RequestUpdateAdapter deleteAdapter;
    /**
     * Reusable statement for deleteByAccepts, which binds a single long to its first parameter.
     */
    public final DeleteRequestByAccountsRetrievalBefore deleteByAcceptsStatement;
    /**
     * Reusable statement for deleteAll, which takes no parameters.
     */
    public final DeleteAllRequests deleteAllStatement;
    /**
     * Reusable statement for deleteByArm, which binds the arm value to its first parameter.
     */
    public final DeleteOldRequestsQuery updateByArmStatement;
    /**
     * Converter for the backup column; the conversion is called as a static method, so this
     * instance holds no per-call state.
     */
    public final StatusConverter converter;

    /**
     * Builds every adapter and statement holder once against the given database, so later calls
     * reuse them instead of recompiling SQL.
     */
    public RequestDaoImpl(QuaraDorDb_Impl database) {
        this.converter = new StatusConverter();
        this.db = database;
        this.insertAdapter = new RequestInsertionAdapter(this, database);
        this.insertOrReplaceAdapter = new RequestInsertAdapter(this, database);
        new RequestDeleteAdapter(database);
        this.deleteAdapter = new RequestUpdateAdapter(this, database);
        new DeleteRequestByAccepts(database);
        new DeleteRequestByAddDeadline(database);
        // Only the holders stored in fields are used by the methods below.
        this.deleteByAcceptsStatement = new DeleteRequestByAccountsRetrievalBefore(database);
        new DeleteRequestByAccountsRetrievalIn(database);
        this.deleteAllStatement = new DeleteAllRequests(database);
        this.updateByArmStatement = new DeleteOldRequestsQuery(database);
    }

    @Override
    public final void deleteAll() {
        // Room's guard against issuing a blocking call from inside a coroutine transaction.
        this.db.assertNotSuspendingTransaction();
        // Acquire borrows the cached compiled statement; it must be handed back with release,
        // which the finally block does even on failure.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // The row count that executeUpdateDelete returns is dropped here, so callers cannot
            // tell how many rows were removed.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // Ending the transaction without setTransactionSuccessful having run rolls the delete
            // back.
            this.db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public final List insertAll(List list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            List list1 = this.insertAdapter.insertAndReturnIdsList(list);
            this.db.setTransactionSuccessful();
            return list1;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteByAccepts(long acceptsId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAcceptsStatement.acquire();
        statement.bindLong(1, acceptsId);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.deleteByAcceptsStatement.release(statement);
        }
    }

    @Override
    public final Record findByAccepts(long acceptsId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request WHERE accepts IN (?)", 1);
        query.bindLong(1, acceptsId);
        this.db.assertNotSuspendingTransaction();
        // The two trailing arguments ask for a cursor that is not copied for windowing and has no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Each column index is resolved by name once, before any row is read; a missing column
            // throws IllegalArgumentException instead of silently reading the wrong slot.
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");

            RequestEntity request = null;
            // Only the first row is mapped; moveToFirst returns false on an empty result, which
            // leaves request null.
            if (cursor.moveToFirst()) {
                long requestAccepts = cursor.getLong(acceptsIndex);
                // Nullable text and number columns are checked with isNull before reading, so SQL
                // NULL becomes Java null rather than an empty string or zero.
                String requestAllocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long requestArm = cursor.getLong(armIndex);
                String requestAddDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String requestCompletes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                // The attributes column is stored as an integer flag, and any nonzero value counts
                // as true.
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backupValue = cursor.getInt(backupIndex);
                // This call only dereferences the converter field; the conversion on the next line
                // is static.
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValue);

                request = new RequestEntity(requestAccepts, requestAllocate, requestArm, requestAddDeadline, requestCompletes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType);
            }
            return request;
        } finally {
            // Both the cursor and the pooled query are released whether mapping succeeds or
            // throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findTopByAccountsRetrieval(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request ORDER BY accounts_retrieval DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");
            // Pre-sizes the list to the cursor's row count, so adding rows never grows the backing
            // array.
            ArrayList<RequestEntity> results = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits every row exactly once
            // and an empty result yields an empty list rather than null.
            while (cursor.moveToNext()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String completes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backupValue = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValue);

                results.add(new RequestEntity(accepts, allocate, arm, addDeadline, completes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType));
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteByArm(long arm) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateByArmStatement.acquire();
        statement.bindLong(1, arm);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.updateByArmStatement.release(statement);
        }
    }

    @Override
    public final List findByAllocateAndBackup(int backupValue, String allocateValue) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?", 3);
        // Binding null produces allocate = NULL, which SQL never evaluates as true, so a null
        // allocateValue always returns an empty list.
        if (allocateValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, allocateValue);
        }
        // The backup filter compares the raw integer, the same value that toAllocationType later
        // converts when mapping each row.
        query.bindLong(2, backupValue);
        // The limit is always a single row
        query.bindLong(3, 1);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");
            ArrayList<RequestEntity> results = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String completes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                // Named apart from the backupValue parameter so the parameter is not shadowed
                // while each row is mapped.
                int backupValueRead = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValueRead);

                results.add(new RequestEntity(accepts, allocate, arm, addDeadline, completes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType));
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int updateAttributes(ArrayList ids) {
        this.db.assertNotSuspendingTransaction();
        // The SQL is rebuilt on every call because the IN list needs one placeholder per id; for
        // ids [7, 9] the text becomes UPDATE request SET attributes = ? WHERE accepts in (?,?).
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE request SET attributes = ");
        builder.append("?");
        builder.append(" WHERE accepts in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);
        // Flags the given rows with attributes = 1
        statement.bindLong(1, 1);
        // Id bindings start at index 2 because placeholder 1 already carries the attribute value;
        // with ids [7, 9] the bindings are 1→1, 2→7, 3→9.
        int index = 2;
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to Long, so a list holding any other type throws
            // ClassCastException partway through binding, before the transaction begins.
            Long id = (Long) iterator.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        // Only the execution is wrapped in the transaction; compiling and binding happen before it
        // opens.
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final long insert(Record record) {
        RequestEntity entity = (RequestEntity) record;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(entity);
            this.db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final Record findNearestByArm(long targetArm) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request ORDER BY ABS(arm - ?) ASC LIMIT 1", 1);
        query.bindLong(1, targetArm);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");

            RequestEntity request = null;
            if (cursor.moveToFirst()) {
                long requestAccepts = cursor.getLong(acceptsIndex);
                String requestAllocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long requestArm = cursor.getLong(armIndex);
                String requestAddDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String requestCompletes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backupValue = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValue);

                request = new RequestEntity(requestAccepts, requestAllocate, requestArm, requestAddDeadline, requestCompletes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType);
            }
            return request;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insertOrReplace(Record record) {
        RequestEntity entity = (RequestEntity) record;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long rowId = this.insertOrReplaceAdapter.insertAndReturnId(entity);
            this.db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final Record findNearestByAllocateAndArm(String allocateValue, long targetArm) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1", 2);
        if (allocateValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, allocateValue);
        }
        query.bindLong(2, targetArm);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");

            RequestEntity request = null;
            if (cursor.moveToFirst()) {
                long requestAccepts = cursor.getLong(acceptsIndex);
                String requestAllocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long requestArm = cursor.getLong(armIndex);
                String requestAddDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String requestCompletes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backupValue = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValue);

                request = new RequestEntity(requestAccepts, requestAllocate, requestArm, requestAddDeadline, requestCompletes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType);
            }
            return request;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Record findFirstByAllocate(String allocateValue, int backupValue) {
        // This method skips the suspending-transaction guard that the other methods call first.
        this.db.beginTransaction();
        try {
            RequestEntity entity = (RequestEntity) super.findFirstByAllocate(allocateValue, backupValue);
            this.db.setTransactionSuccessful();
            return entity;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteByAcceptsIn(List ids) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM request WHERE accepts IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);
        // Binding starts at index 1 here because the statement has no parameter ahead of the IN
        // list.
        int index = 1;
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Long id = (Long) iterator.next();
            // A null id is bound as NULL, and IN never matches NULL, so that element removes
            // nothing.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final List findLatestByAttributes(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM request WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?", 2);
        // Only rows not yet flagged (attributes = 0)
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int allocateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allocate");
            int armIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arm");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            int completesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completes");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int filledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filled");
            int sampleRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sample_rate");
            int speechIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speech");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            int backupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backup");
            ArrayList<RequestEntity> results = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String completes = cursor.isNull(completesIndex) ? null : cursor.getString(completesIndex);
                Long contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getLong(contentTypeIndex);
                Integer expression = cursor.isNull(expressionIndex) ? null : cursor.getInt(expressionIndex);
                Integer filled = cursor.isNull(filledIndex) ? null : cursor.getInt(filledIndex);
                String sampleRate = cursor.isNull(sampleRateIndex) ? null : cursor.getString(sampleRateIndex);
                String speech = cursor.isNull(speechIndex) ? null : cursor.getString(speechIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backupValue = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backupValue);

                results.add(new RequestEntity(accepts, allocate, arm, addDeadline, completes, contentType, expression, filled, sampleRate, speech, accountsRetrieval, attributes, allocationType));
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteEntity(SortingEntity entity) {
        // The cast goes through Object because SortingEntity and RequestEntity are not related at
        // compile time; a value that is not a RequestEntity throws ClassCastException here.
        RequestEntity requestEntity = (RequestEntity) (Object) entity;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            int deletedRows = this.deleteAdapter.handle(requestEntity);
            this.db.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.db.endTransaction();
        }
    }
}
