/*
 * Room data access for the shopping_account table, which stores and reads RequestTable rows keyed
 * by the accepts column. Writes go through the insert, replace and update adapters or through
 * delete statements. Each write runs inside a transaction that is marked successful only after the
 * statement finishes, so a thrown exception rolls it back. Reads bind their arguments into a
 * pooled RoomSQLiteQuery and map each cursor row to a RequestTable. They then close the cursor and
 * release the query in finally. The get and find wrappers near the end run those reads inside a
 * transaction of their own.
 */
package com.quarador.prefs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.dao.BaseDao;
import com.quarador.data.local.entity.RequestTable;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.AcceptState;
import com.quarador.model.AcceptStateAccepted;
import com.quarador.model.AcceptStateRejected;
import com.quarador.model.SortingEntity;
import com.quarador.startup.Converters;
import com.quarador.storage.Record;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.s;

public final class ShoppingAccountDao extends BaseDao {
    /**
     * Database that every statement here runs against; it also drives every begin and end
     * transaction pair.
     */
    public final RoomDatabase database;
    /**
     * Shared DELETE-all statement, acquired on each call and released afterwards so the compiled
     * statement can be reused.
     */
    public final ShoppingAccountDeleteAllQuery deleteAllQuery;
    /**
     * Shared statement used by deleteOlderThan, holding one placeholder for the accounts_retrieval
     * bound.
     */
    public final ShoppingAccountDeleteOlderThanQuery deleteOlderThanQuery;
    /**
     * Converters instance that the adapters reach through dao.converters while binding.
     */
    public final Converters converters = new Converters();
    /**
     * INSERT OR IGNORE adapter: a row whose key already exists is left as it was.
     */
    public final ShoppingAccountInsertIgnoreAdapter insertAdapter;
    /**
     * INSERT OR REPLACE adapter: a conflicting row is removed and the new one is written in its
     * place.
     */
    public final ShoppingAccountInsertReplaceAdapter insertOrReplaceAdapter;
    /**
     * UPDATE adapter that matches the target row by its accepts key.
     */
    public final ShoppingAccountUpdateAdapter updateAdapter;

    public ShoppingAccountDao(QuaraDorDb_Impl quaraDorDb_Impl) {
        this.database = quaraDorDb_Impl;
        this.insertAdapter = new ShoppingAccountInsertIgnoreAdapter(this, quaraDorDb_Impl);
        this.insertOrReplaceAdapter = new ShoppingAccountInsertReplaceAdapter(this, quaraDorDb_Impl);
        new ShoppingAccountDeleteAdapter(quaraDorDb_Impl);
        this.updateAdapter = new ShoppingAccountUpdateAdapter(this, quaraDorDb_Impl);
        new ShoppingAccountDeleteByAcceptsQuery(quaraDorDb_Impl);
        new ShoppingAccountDeleteByDeadlineQuery(quaraDorDb_Impl);
        this.deleteOlderThanQuery = new ShoppingAccountDeleteOlderThanQuery(quaraDorDb_Impl);
        new ShoppingAccountDeleteInQuery(quaraDorDb_Impl);
        this.deleteAllQuery = new ShoppingAccountDeleteAllQuery(quaraDorDb_Impl);
    }
    /**
     * The statement is acquired before the transaction opens. In finally the transaction is ended
     * first and the statement released after it, so the statement goes back to the pool and
     * nothing is committed even when the delete throws.
     */
    @Override
    public final void deleteAll() {
        // Room check that rejects this blocking call when it is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        ShoppingAccountDeleteAllQuery query = this.deleteAllQuery;
        SupportSQLiteStatement statement = query.acquire();
        RoomDatabase db = this.database;
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            query.release(statement);
        }
    }
    /**
     * Inserts every entity in one transaction through the IGNORE adapter and returns their row ids
     * in input order; if any insert throws, none of them is committed.
     */
    @Override
    public final List insertAllReturningIds(List value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertAdapter.insertAndReturnIdsList(value);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }
    /**
     * The cast means any Record that is not a RequestTable fails with ClassCastException before
     * the transaction opens; the id reported by the IGNORE insert is returned.
     */
    @Override
    public final long insert(Record value) {
        RequestTable entity = (RequestTable) value;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }
    /**
     * Works like insert but goes through the REPLACE adapter, so an existing row with the same key
     * is overwritten rather than kept.
     */
    @Override
    public final long insertOrReplace(Record value) {
        RequestTable entity = (RequestTable) value;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertOrReplaceAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes rows whose accounts_retrieval is strictly below timestamp and returns how many went;
     * e.g. rows at 900, 1000 and 1100 with timestamp 1000 leave two rows and return 1.
     */
    @Override
    public final int deleteOlderThan(long timestamp) {
        this.database.assertNotSuspendingTransaction();

        ShoppingAccountDeleteOlderThanQuery query = this.deleteOlderThanQuery;
        SupportSQLiteStatement statement = query.acquire();

        statement.bindLong(1, timestamp);
        this.database.beginTransaction();
        try {
            int i = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            query.release(statement);
        }
    }
    /**
     * SortingEntity is cast through Object to RequestTable, so a value that is not really a
     * RequestTable throws ClassCastException; returns the number of rows whose accepts matched, 0
     * when none did.
     */
    @Override
    public final int updateAccount(SortingEntity value) {
        RequestTable entity = (RequestTable) (Object) value;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int updated = this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }
    /**
     * Looks up one row by its accepts key and maps it to a RequestTable, or returns null when no
     * row matches.
     */
    @Override
    public final Record findByAccepts(long accepts) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shopping_account WHERE accepts IN (?)", 1);
        query.bindLong(1, accepts);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are resolved by name once, before any row is read; a missing column
            // throws instead of reading the wrong field.
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int horizontallyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horizontally");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int addedCommentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_comment");
            int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
            int resolvedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolved");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            RequestTable entity = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(acceptsIndex);
                long horizontally = cursor.getLong(horizontallyIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                int stateIndex = cursor.getInt(addedCommentIndex);
                this.converters.getClass();
                // The added_comment integer is passed to get() to pick one of the two states
                // listed here. A value outside 0 and 1 throws, and a row maps back to its own
                // state only while each state's code equals its position in this array.
                AcceptState state = (AcceptState) s.p(new AcceptState[]{AcceptStateAccepted.instance, AcceptStateRejected.instance}).get(stateIndex);
                // Nullable text columns are checked with isNull so that a SQL NULL comes back as a
                // Java null.
                String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
                String resolved = cursor.isNull(resolvedIndex) ? null : cursor.getString(resolvedIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                return new RequestTable(id, horizontally, accountsRetrieval, state, transforms, resolved, addDeadline);
            }
            return entity;
        } finally {
            // The cursor is closed and the pooled query released on every path, the early return
            // included.
            cursor.close();
            query.release();
        }
    }
    /**
     * Returns up to limit rows in the order SQLite yields them; SQLite treats a negative LIMIT as
     * unbounded, so -1 returns every row and 0 returns an empty list.
     */
    @Override
    public final List selectLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shopping_account LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int horizontallyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horizontally");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int addedCommentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_comment");
            int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
            int resolvedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolved");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            // Presized to the cursor's row count, which the LIMIT keeps at or below limit.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(acceptsIndex);
                long horizontally = cursor.getLong(horizontallyIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                int stateIndex = cursor.getInt(addedCommentIndex);
                this.converters.getClass();
                AcceptState state = (AcceptState) s.p(new AcceptState[]{AcceptStateAccepted.instance, AcceptStateRejected.instance}).get(stateIndex);
                String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
                String resolved = cursor.isNull(resolvedIndex) ? null : cursor.getString(resolvedIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                arrayList.add(new RequestTable(id, horizontally, accountsRetrieval, state, transforms, resolved, addDeadline));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
    /**
     * Picks the row whose accounts_retrieval is nearest to timestamp in either direction; e.g.
     * rows at 100 and 160 with timestamp 140 are 40 and 20 away, so the row at 160 wins; returns
     * null on an empty table.
     */
    @Override
    public final RequestTable findClosestByRetrieval(long timestamp) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shopping_account ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1", 1);
        query.bindLong(1, timestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
            int horizontallyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "horizontally");
            int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
            int addedCommentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_comment");
            int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
            int resolvedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolved");
            int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
            RequestTable entity = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(acceptsIndex);
                long horizontally = cursor.getLong(horizontallyIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                int stateIndex = cursor.getInt(addedCommentIndex);
                this.converters.getClass();
                AcceptState state = (AcceptState) s.p(new AcceptState[]{AcceptStateAccepted.instance, AcceptStateRejected.instance}).get(stateIndex);
                String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
                String resolved = cursor.isNull(resolvedIndex) ? null : cursor.getString(resolvedIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                return new RequestTable(id, horizontally, accountsRetrieval, state, transforms, resolved, addDeadline);
            }
            return entity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds one placeholder per list element, so this statement is compiled on each call instead
     * of coming from a shared one; e.g. [3, null, 7] gives IN (?,?,?) bound to 3, NULL and 7, and
     * the NULL entry matches no row.
     */
    @Override
    public final int deleteByAcceptsIn(List accepts) {
        this.database.assertNotSuspendingTransaction();

        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("DELETE FROM shopping_account WHERE accepts IN (");
        StringUtil.appendPlaceholders(sql, accepts.size());
        sql.append(")");

        SupportSQLiteStatement statement = this.database.compileStatement(sql.toString());

        // SQLite bind indices start at 1, so the first element goes to position 1.
        int bindIndex = 1;
        for (Long id : (List<Long>) accepts) {
            if (id == null) {
                statement.bindNull(bindIndex++);
            } else {
                statement.bindLong(bindIndex++, id);
            }
        }

        // Returns the number of deleted rows; if the delete throws, the transaction rolls back.
        this.database.beginTransaction();
        try {
            int deletedCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedCount;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countAccounts(ArrayList ids) {
        return 0;
    }

    @Override
    public final int countOlderThan(long timestamp) {
        return 0;
    }


    @Override
    public final List getFirstWithFilter(int limit, String filter) {
        this.database.beginTransaction();

        List result;
        try {
            // Only the first row is loaded; limit and filter are not used.
            result = selectLimit(1);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    /**
     * Delegates to the BaseDao lookup inside a transaction and casts the result to RequestTable.
     */
    @Override
    public final Record findFirstWithKey(String key, int limit) {
        this.database.beginTransaction();

        RequestTable result;
        try {
            result = (RequestTable) super.findFirstWithKey(key, limit);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    /**
     * Returns the row nearest to timestamp, read inside a transaction through
     * findClosestByRetrieval.
     */
    @Override
    public final Record findClosestByRetrievalWithKey(String key, long timestamp) {
        this.database.beginTransaction();

        RequestTable result;
        try {
            result = findClosestByRetrieval(timestamp);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }


    /**
     * Runs selectLimit inside a transaction, so the same limit rules apply, negative meaning
     * unbounded.
     */
    @Override
    public final List getLimit(int limit) {
        this.database.beginTransaction();

        List result;
        try {
            result = selectLimit(limit);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

}
