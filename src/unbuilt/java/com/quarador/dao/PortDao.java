/*
 * Reads and writes rows of the port table through Room, turning each row into a DeliveryTable and
 * back. Read methods acquire a pooled RoomSQLiteQuery, bind its arguments, open a cursor and map
 * each row with the two converters, then close the cursor and release the query in that order.
 * Write methods go through the insert, replace and update adapters, reuse one of the shared delete
 * statements built in the constructor, or compile a statement whose IN list is sized to the
 * caller's list. Every write runs inside a database transaction that commits only if the work
 * returns without throwing. Every method except findOne first asserts that it is not inside a
 * suspending transaction.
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
import com.quarador.database.StrategyLookup;
import com.quarador.database.converter.status.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.SortingEntity;
import com.quarador.jobs.state.AllocationState;
import com.quarador.model.Record;
import com.quarador.model.local.DeliveryTable;
import com.quarador.persistence.BaseDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PortDao extends BaseDao {
    /**
     * Shared statement for deleteAll, acquired and released around each call so its compiled form
     * is reused.
     */
    public final PortDeleteAllStatement deleteAllStatement;
    /**
     * Shared statement used by deleteByAccountsRetrievalBefore; it removes rows whose
     * accounts_retrieval is strictly less than the bound value.
     */
    public final PortDeleteByAccountsRetrievalBeforeStatement deleteBeforeStatement;
    /**
     * Statement acquired and released by deleteByAccepts, which binds the single accepts key as
     * its first argument.
     */
    public final DeleteOldPortQuery deleteByAcceptsStatement;
    /**
     * Room database that owns the transactions, compiled statements and cursors that every method
     * here uses.
     */
    public final RoomDatabase database;

    /**
     * Its static fromInt turns the stored backup integer into an AllocationType when rows are
     * read; the update adapter reaches this field through its dao reference.
     */
    public final StatusConverter backupConverter = new StatusConverter();
    /**
     * Its static forIndex turns the stored easy integer into an AllocationState when rows are
     * read.
     */
    public final StrategyLookup easyConverter = new StrategyLookup();
    /**
     * Inserts DeliveryTable rows and returns their row ids: a single id for insert and a list for
     * insertAndReturnIdsList.
     */
    public final PortInsertAdapter insertAdapter;
    /**
     * Used by insertOrReplace; like the insert adapter, it returns the row id of the written row.
     */
    public final PortReplaceAdapter insertOrReplaceAdapter;
    /**
     * Writes every column of a DeliveryTable over the row with the same accepts key;
     * PortUpdateAdapter defines the bind order.
     */
    public final PortUpdateAdapter updateAdapter;

    /**
     * Builds all adapters and shared statements up front against the one database, so later calls
     * only bind and execute. The converter fields are initialised before this body runs, so
     * adapters that read them through the dao find them already set.
     */
    public PortDao(QuaraDorDb_Impl QuaraDorDb_Impl) {
        this.database = QuaraDorDb_Impl;
        this.insertAdapter = new PortInsertAdapter(this, QuaraDorDb_Impl);
        this.insertOrReplaceAdapter = new PortReplaceAdapter(this, QuaraDorDb_Impl);
        new PortDeleteAdapter(QuaraDorDb_Impl);
        this.updateAdapter = new PortUpdateAdapter(this, QuaraDorDb_Impl);
        new PortDeleteByAcceptsStatement(QuaraDorDb_Impl);
        new PortDeleteByAddDeadlineStatement(QuaraDorDb_Impl);
        this.deleteBeforeStatement = new PortDeleteByAccountsRetrievalBeforeStatement(QuaraDorDb_Impl);
        new PortDeleteByAccountsRetrievalInStatement(QuaraDorDb_Impl);
        this.deleteAllStatement = new PortDeleteAllStatement(QuaraDorDb_Impl);
        this.deleteByAcceptsStatement = new DeleteOldPortQuery(QuaraDorDb_Impl);
    }

    /**
     * Returns up to n rows whose attributes flag is false, newest accounts_retrieval first. For
     * example, with n = 2 and unflagged rows at 5, 9 and 7, it returns the rows at 9 and 7. An
     * empty table gives an empty list, never null.
     */
    @Override
    public final List findUnattributedLatest(int n) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?", 2);
        // Attributes are stored as 0 or 1, so binding 0 selects the rows not yet marked by
        // updateAttributesByAccepts.
        roomQuery.bindLong(1, 0);
        roomQuery.bindLong(2, n);

        // Throws if the caller is inside a suspending Room transaction, because the query below
        // runs synchronously on the calling thread.
        this.database.assertNotSuspendingTransaction();

        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            // Column positions are resolved by name once, before the loop, and reused for every
            // row, so the column order of SELECT * does not matter.
            int dAccepts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");

            // Presized to the cursor's row count, which the LIMIT caps at n.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long accepts = query.getLong(dAccepts);
                // Text columns are checked for NULL so a missing value reaches DeliveryTable as
                // null; integer columns are read directly.
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                // Any nonzero stored value reads as true, which matches the 1 or 0 that the update
                // adapter writes.
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int strategyValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(strategyValue);
                int sequences = query.getInt(dSequences);
                arrayList.add(new DeliveryTable(accepts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequences));
            }
            return arrayList;
        } finally {
            // Closing the cursor before releasing the query returns the query to Room's pool only
            // once its results are no longer read. This runs even when mapping a row throws.
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Casts the entity to DeliveryTable and passes it to the update adapter inside a transaction,
     * returning the row count the adapter reports. The cast throws ClassCastException for any
     * other SortingEntity.
     */
    @Override
    public final int delete(SortingEntity entity) {
        DeliveryTable deliveryTable = (DeliveryTable) (Object) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count starts from zero and adds the adapter's result, so a key with no matching
            // row gives 0.
            int i = 0 + this.updateAdapter.handle(deliveryTable);
            // Marking success before endTransaction is what commits; if handle throws, this line
            // is skipped and endTransaction rolls the work back.
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction and returns the ids in the adapter's order. Either
     * every row is committed or, if any insert throws, none is.
     */
    @Override
    public final List insertAndReturnIdsList(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one DeliveryTable and returns the new row id; the Record must be a DeliveryTable or
     * the cast throws.
     */
    @Override
    public final long insert(Record record) {
        DeliveryTable deliveryTable = (DeliveryTable) record;
        this.database.assertNotSuspendingTransaction();

        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(deliveryTable);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same steps as insert, but written through the replace adapter.
     */
    @Override
    public final long insertOrReplace(Record record) {
        DeliveryTable deliveryTable = (DeliveryTable) record;
        this.database.assertNotSuspendingTransaction();

        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertOrReplaceAdapter.insertAndReturnId(deliveryTable);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets attributes to 1 on every row whose accepts key is in the list and returns how many rows
     * changed. The SQL is built per call with one placeholder per element. A list of three keys
     * gives UPDATE port SET attributes = ? WHERE accepts in (?,?,?), with the flag at position 1
     * and the keys at positions 2 to 4.
     */
    @Override
    public final int updateAttributesByAccepts(ArrayList arrayList) {

        this.database.assertNotSuspendingTransaction();

        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE port SET attributes = ");
        builder.append("?");
        builder.append(" WHERE accepts in (");

        StringUtil.appendPlaceholders(builder, arrayList.size());

        builder.append(")");

        String sb = builder.toString();
        // Compiled on each call because the number of placeholders changes with the list size.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(sb);

        compileStatement.bindLong(1, 1);
        // The key placeholders follow the attributes value
        int n = 2;

        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Long l = (Long) iterator.next();
            // A null element binds NULL, and because accepts in (NULL) is never true in SQL, that
            // element updates nothing.
            if (l == null) {
                compileStatement.bindNull(n);
            } else {
                compileStatement.bindLong(n, l);
            }
            n = n + 1;
        }
        // The transaction starts after binding, so only the execution itself is inside it.
        this.database.beginTransaction();
        try {
            int i = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose accepts equals the value, or null when there is none; IN with a single
     * placeholder acts as equality.
     */
    @Override
    public final Record findByAccepts(long acceptsValue) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port WHERE accepts IN (?)", 1);
        roomQuery.bindLong(1, acceptsValue);

        this.database.assertNotSuspendingTransaction();

        DeliveryTable deliveryTable = null;
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            int dAccepts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");
            // moveToFirst is false on an empty result, which leaves deliveryTable null for the
            // return.
            if (query.moveToFirst()) {
                long accepts = query.getLong(dAccepts);
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int strategyValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(strategyValue);
                int sequences = query.getInt(dSequences);
                deliveryTable = new DeliveryTable(accepts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequences);
            }
            return deliveryTable;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Returns the row whose arm is nearest to armValue, or null for an empty table. With arm
     * values 10, 25 and 40 and armValue 30, the distances are 20, 5 and 10, so the row at 25 is
     * returned. When two rows are at equal distance, the SQL does not fix which one comes first.
     */
    @Override
    public final Record findClosestByArm(long armValue) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port ORDER BY ABS(arm - ?) ASC LIMIT 1", 1);
        roomQuery.bindLong(1, armValue);

        this.database.assertNotSuspendingTransaction();

        DeliveryTable deliveryTable = null;
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            int dAccepts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");
            // Only the first row is read, and LIMIT 1 makes it the only row.
            if (query.moveToFirst()) {
                long accepts = query.getLong(dAccepts);
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int strategyValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(strategyValue);
                int sequences = query.getInt(dSequences);

                deliveryTable = new DeliveryTable(accepts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequences);
            }
            return deliveryTable;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Like findClosestByArm, but only among rows whose allocate equals str. A null str binds NULL,
     * and allocate = NULL matches no row in SQL, so the result is then always null.
     */
    @Override
    public final Record findClosestByAllocateAndArm(String str, long armValue) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1", 2);
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        // The arm argument takes position 2 because allocate fills position 1 in the WHERE clause,
        // which comes before the ORDER BY.
        roomQuery.bindLong(2, armValue);

        this.database.assertNotSuspendingTransaction();

        DeliveryTable deliveryTable = null;
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            int dAccepts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");
            if (query.moveToFirst()) {
                long accepts = query.getLong(dAccepts);
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int strategyValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(strategyValue);
                int sequences = query.getInt(dSequences);
                deliveryTable = new DeliveryTable(accepts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequences);
            }
            return deliveryTable;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Deletes rows with accounts_retrieval strictly below the argument and returns the count. With
     * argument 100, a row at 99 is removed and a row at 100 is kept.
     */
    @Override
    public final int deleteByAccountsRetrievalBefore(long accountsRetrieval) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after it ends, so it goes back for reuse even when execution throws.
        SupportSQLiteStatement acquire = this.deleteBeforeStatement.acquire();
        acquire.bindLong(1, accountsRetrieval);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteBeforeStatement.release(acquire);
        }
    }

    /**
     * Deletes by accepts key through its shared statement and returns the number of rows removed,
     * which is 0 when the key is absent.
     */
    @Override
    public final int deleteByAccepts(long accepts) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByAcceptsStatement.acquire();
        acquire.bindLong(1, accepts);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByAcceptsStatement.release(acquire);
        }
    }

    /**
     * Deletes every row whose accepts is in the list and returns the count. Like
     * updateAttributesByAccepts, it compiles SQL with one placeholder per element; here binding
     * starts at position 1 because no other argument comes first.
     */
    @Override
    public final int deleteByAcceptsIn(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM port WHERE accepts IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(builder.toString());

        int i = 1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Long l = (Long) iterator.next();
            // Null elements bind NULL and so match no row.
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l);
            }
            i = i + 1;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every row of port in one transaction; the number of deleted rows is discarded.
     */
    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Wraps the base class lookup in a transaction and casts its result to DeliveryTable; a result
     * of another type throws ClassCastException. Unlike the other methods, it does not assert
     * against a suspending transaction first.
     */
    @Override
    public final Record findOne(String str, int i) {
        this.database.beginTransaction();
        try {
            DeliveryTable deliveryTable = (DeliveryTable) super.findOne(str, i);
            this.database.setTransactionSuccessful();
            return deliveryTable;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the rows whose allocate equals str and backup equals i, newest accounts_retrieval
     * first, as a list of at most one element. It returns an empty list when nothing matches, and
     * a null str binds NULL, which matches nothing.
     */
    @Override
    public final List findByAllocateAndBackup(int i, String str) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?", 3);
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }

        // backup is compared as the raw stored integer, so i must be the value the update adapter
        // writes from backup.value.
        roomQuery.bindLong(2, i);
        // The limit is fixed to a single row
        roomQuery.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();

        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            int dAccepts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");

            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long accounts = query.getLong(dAccepts);
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int arrangementValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(arrangementValue);
                int sequences = query.getInt(dSequences);
                arrayList.add(new DeliveryTable(accounts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequences));
            }
            return arrayList;
        } finally {
            query.close();

            roomQuery.release();
        }
    }

    /**
     * Returns up to i rows of any attributes value, newest accounts_retrieval first;
     * findUnattributedLatest runs the same query restricted to unflagged rows.
     */
    @Override
    public final List findLatest(int i) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM port ORDER BY accounts_retrieval DESC LIMIT ?", 1);
        // In SQLite a negative LIMIT means no upper bound, so a negative i returns every row.
        roomQuery.bindLong(1, i);

        this.database.assertNotSuspendingTransaction();

        Cursor query = DBUtil.query(this.database, roomQuery, false, null);

        try {
            int dAccounts = CursorUtil.d(query, "accepts");
            int dDegrees = CursorUtil.d(query, "degrees");
            int dAllocate = CursorUtil.d(query, "allocate");
            int dArm = CursorUtil.d(query, "arm");
            int dAccountsRetrieval = CursorUtil.d(query, "accounts_retrieval");
            int dAddDeadline = CursorUtil.d(query, "add_deadline");
            int dAttributes = CursorUtil.d(query, "attributes");
            int dBackup = CursorUtil.d(query, "backup");
            int dEasy = CursorUtil.d(query, "easy");
            int dSequences = CursorUtil.d(query, "sequences");
            ArrayList arrayList = new ArrayList(query.getCount());

            while (query.moveToNext()) {
                long accepts = query.getLong(dAccounts);
                String degrees = query.isNull(dDegrees) ? null : query.getString(dDegrees);
                String allocate = query.isNull(dAllocate) ? null : query.getString(dAllocate);
                long arm = query.getLong(dArm);
                long accountsRetrieval = query.getLong(dAccountsRetrieval);
                String addDeadline = query.isNull(dAddDeadline) ? null : query.getString(dAddDeadline);
                boolean attributes = query.getInt(dAttributes) != 0;
                int value = query.getInt(dBackup);
                this.backupConverter.getClass();
                AllocationType backupType = StatusConverter.fromInt(value);
                int strategyValue = query.getInt(dEasy);
                this.easyConverter.getClass();
                AllocationState easyState = StrategyLookup.forIndex(strategyValue);
                int sequencesValue = query.getInt(dSequences);

                arrayList.add(new DeliveryTable(accepts, degrees, allocate, arm, accountsRetrieval, addDeadline, attributes, backupType, easyState, sequencesValue));
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
