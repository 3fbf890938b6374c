/*
 * Room-style data access for the `counters` table: it maps each row to a ConfigTable and writes
 * ConfigTable values back. Every write opens a transaction and marks it successful only after the
 * statement returns, so a throw leaves `endTransaction` to roll the change back. Shared statements
 * are acquired per call and released in `finally`. Reads take a pooled RoomSQLiteQuery and always
 * close the cursor and release the query. The `attributes` column works as a marker:
 * `findUnmarked` reads rows where it is 0, and `markAttributes` sets it to 1 for given `accepts`
 * ids, which removes those rows from later `findUnmarked` results.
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
import com.quarador.record.Record;
import com.quarador.sorting.SortingEntity;
import com.quarador.sync.model.ConfigTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CounterDao extends BaseDao {
    /**
     * Every query and transaction in this class runs against this database.
     */
    public final RoomDatabase database;
    public final CountersDeleteAll deleteAllStatement;
    public final CountersDeleteByAccountsRetrieval deleteByIdStatement;
    public final CountersDeleteByAttributesAndRetrieval deleteByKeyStatement;
    public final CountersInsertOrIgnore insertAdapter;
    /**
     * Kept apart from `insertAdapter` so callers can choose between `insert` and `insertOrReplace`
     * per call.
     */
    public final CountersInsertOrReplace insertOrReplaceAdapter;
    public final CountersUpdate updateAdapter;

    public CounterDao(QuaraDorDb_Impl db) {
        this.database = db;
        this.insertAdapter = new CountersInsertOrIgnore(db);
        this.insertOrReplaceAdapter = new CountersInsertOrReplace(db);
        new CountersDeleteByAccepts(db);
        this.updateAdapter = new CountersUpdate(db);
        new CountersDeleteAcceptsQuery(db);
        new CountersDeleteByAddDeadline(db);
        this.deleteByIdStatement = new CountersDeleteByAccountsRetrieval(db);
        new CountersDeleteByAccountsRetrievalIn(db);
        this.deleteAllStatement = new CountersDeleteAll(db);
        this.deleteByKeyStatement = new CountersDeleteByAttributesAndRetrieval(db);
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and is released in `finally`
        // after `endTransaction`, so it goes back to the shared statement even when the delete
        // throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // If `executeUpdateDelete` throws, this line is skipped, and `endTransaction` then
            // rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public final List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure partway through keeps
            // none of the rows from this call.
            List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        // The id fills placeholder 1. The result is the number of rows deleted, which is 0 when
        // nothing matched.
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public final Record findById(long id) {
        // IN with one placeholder behaves as `accepts = id`. The method returns null when no row
        // matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM counters WHERE accepts IN (?)", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ConfigTable configTable = null;
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int authorizedIndex = CursorUtil.d(cursor, "authorized");
            int cardsIndex = CursorUtil.d(cursor, "cards");
            int collapseIndex = CursorUtil.d(cursor, "collapse");
            int componentsIndex = CursorUtil.d(cursor, "components");
            int silentIndex = CursorUtil.d(cursor, "silent");
            int storeConnectionsIndex = CursorUtil.d(cursor, "store_connections");
            int scopeIndex = CursorUtil.d(cursor, "scope");
            int signalsIndex = CursorUtil.d(cursor, "signals");
            int studyIndex = CursorUtil.d(cursor, "study");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                long accepts = cursor.getLong(acceptsIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                // Nullable columns are checked with isNull first because the cursor getters return
                // 0 rather than null for SQL NULL.
                String authorized = cursor.isNull(authorizedIndex) ? null : cursor.getString(authorizedIndex);
                String cards = cursor.isNull(cardsIndex) ? null : cursor.getString(cardsIndex);
                Integer collapse = cursor.isNull(collapseIndex) ? null : Integer.valueOf(cursor.getInt(collapseIndex));
                String components = cursor.isNull(componentsIndex) ? null : cursor.getString(componentsIndex);
                // `signals` and `attributes` are stored as integers, and any nonzero value maps to
                // true. The argument order must match ConfigTable's constructor and is the same in
                // all four readers of this class.
                configTable = new ConfigTable(accepts, accountsRetrieval, authorized, cards, collapse, components, cursor.isNull(silentIndex) ? null : Long.valueOf(cursor.getLong(silentIndex)), cursor.getLong(storeConnectionsIndex), cursor.getLong(scopeIndex), cursor.getInt(signalsIndex) != 0, cursor.isNull(studyIndex) ? null : cursor.getString(studyIndex), cursor.getInt(attributesIndex) != 0, cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex));
            }
            return configTable;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled query is
            // returned every time.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findLimited(int limit) {
        // The query has no ORDER BY, so it does not decide which rows come back. A limit of 0
        // gives an empty list, and in SQLite a negative limit means no upper bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM counters LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int authorizedIndex = CursorUtil.d(cursor, "authorized");
            int cardsIndex = CursorUtil.d(cursor, "cards");
            int collapseIndex = CursorUtil.d(cursor, "collapse");
            int componentsIndex = CursorUtil.d(cursor, "components");
            int silentIndex = CursorUtil.d(cursor, "silent");
            int storeConnectionsIndex = CursorUtil.d(cursor, "store_connections");
            int scopeIndex = CursorUtil.d(cursor, "scope");
            int signalsIndex = CursorUtil.d(cursor, "signals");
            int studyIndex = CursorUtil.d(cursor, "study");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            // Sized to the row count up front so the list does not grow while rows are added.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accepts = cursor.getLong(acceptsIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String authorized = cursor.isNull(authorizedIndex) ? null : cursor.getString(authorizedIndex);
                String cards = cursor.isNull(cardsIndex) ? null : cursor.getString(cardsIndex);
                Integer collapse = cursor.isNull(collapseIndex) ? null : Integer.valueOf(cursor.getInt(collapseIndex));
                String components = cursor.isNull(componentsIndex) ? null : cursor.getString(componentsIndex);
                Long silent = cursor.isNull(silentIndex) ? null : Long.valueOf(cursor.getLong(silentIndex));
                long storeConnections = cursor.getLong(storeConnectionsIndex);
                long scope = cursor.getLong(scopeIndex);
                boolean attributes = true;
                boolean signals = cursor.getInt(signalsIndex) != 0;
                String study = cursor.isNull(studyIndex) ? null : cursor.getString(studyIndex);
                // Starting `attributes` at true and clearing it on 0 gives the same result as the
                // `!= 0` test used for `signals`.
                if (cursor.getInt(attributesIndex) == 0) {
                    attributes = false;
                }
                list.add(new ConfigTable(accepts, accountsRetrieval, authorized, cards, collapse, components, silent, storeConnections, scope, signals, study, attributes, cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteByKey(long key) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByKeyStatement.acquire();
        // Same acquire, bind, transaction and release sequence as `deleteById`, but on the
        // key-based shared statement. It returns the number of rows deleted.
        statement.bindLong(1, key);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByKeyStatement.release(statement);
        }
    }

    @Override
    public final List findLimitedInTransaction(int i, String str) {
        this.database.beginTransaction();
        try {
            // The limit passed down is 1, so the returned list holds zero or one ConfigTable. The
            // read runs inside this method's transaction.
            List findLimited = findLimited(1);
            this.database.setTransactionSuccessful();
            return findLimited;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int markAttributes(ArrayList ids) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built per call because the placeholder count depends on `ids.size()`. For
        // example, ids [5, 9] give `UPDATE counters SET attributes = ? WHERE accepts in (?,?)`,
        // bound as 1, 5, 9.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE counters SET attributes = ");
        builder.append("?");
        builder.append(" WHERE accepts in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        // The statement is compiled fresh here, not taken from a shared statement, so each call
        // prepares its own.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // Placeholder 1 carries the new `attributes` value of 1, which is why ids start binding at
        // index 2.
        statement.bindLong(1, 1);
        int i = 2;
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            // A null id binds NULL, and NULL never equals anything in an IN list, so that slot
            // updates no row.
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insert(Record countersEntity) {
        // Throws ClassCastException unless the record is a ConfigTable. The result is the id
        // returned by the insert adapter.
        ConfigTable configTable = (ConfigTable) countersEntity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(configTable);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertOrReplace(Record countersEntity) {
        // Identical to `insert` except that the row is written through `insertOrReplaceAdapter`.
        ConfigTable configTable = (ConfigTable) countersEntity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertOrReplaceAdapter.insertAndReturnId(configTable);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Record findNearestInTransaction(String str, long scope) {
        this.database.beginTransaction();
        try {
            // `scope` is passed on to `findNearestByScope`, and that read runs inside this
            // method's transaction.
            ConfigTable findNearestByScope = findNearestByScope(scope);
            this.database.setTransactionSuccessful();
            return findNearestByScope;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Record findInTransaction(String str, int i) {
        this.database.beginTransaction();
        try {
            // The inherited lookup runs inside this transaction, and its result is cast to
            // ConfigTable, which throws if it is any other Record.
            ConfigTable configTable = (ConfigTable) super.findInTransaction(str, i);
            this.database.setTransactionSuccessful();
            return configTable;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByIds(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        // Unlike `markAttributes`, ids bind from placeholder 1. For example, [3, 7] give `DELETE
        // FROM counters WHERE accepts IN (?,?)` with 3 at 1 and 7 at 2; a null id matches nothing.
        builder.append("DELETE FROM counters WHERE accepts IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        Iterator it = list.iterator();
        int i = 1;
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findUnmarked(int limit) {
        // Selects rows whose `attributes` is 0, highest `scope` first, capped at `limit`. Rows
        // that `markAttributes` has set to 1 drop out of this result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM counters WHERE attributes = ? ORDER BY scope DESC LIMIT ?", 2);
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int authorizedIndex = CursorUtil.d(cursor, "authorized");
            int cardsIndex = CursorUtil.d(cursor, "cards");
            int collapseIndex = CursorUtil.d(cursor, "collapse");
            int componentsIndex = CursorUtil.d(cursor, "components");
            int silentIndex = CursorUtil.d(cursor, "silent");
            int storeConnectionsIndex = CursorUtil.d(cursor, "store_connections");
            int scopeIndex = CursorUtil.d(cursor, "scope");
            int signalsIndex = CursorUtil.d(cursor, "signals");
            int studyIndex = CursorUtil.d(cursor, "study");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accepts = cursor.getLong(acceptsIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String authorized = cursor.isNull(authorizedIndex) ? null : cursor.getString(authorizedIndex);
                String cards = cursor.isNull(cardsIndex) ? null : cursor.getString(cardsIndex);
                Integer collapse = cursor.isNull(collapseIndex) ? null : Integer.valueOf(cursor.getInt(collapseIndex));
                String components = cursor.isNull(componentsIndex) ? null : cursor.getString(componentsIndex);
                Long silent = cursor.isNull(silentIndex) ? null : Long.valueOf(cursor.getLong(silentIndex));
                long storeConnections = cursor.getLong(storeConnectionsIndex);
                long scope = cursor.getLong(scopeIndex);
                boolean attributes = true;
                boolean signals = cursor.getInt(signalsIndex) != 0;
                String study = cursor.isNull(studyIndex) ? null : cursor.getString(studyIndex);
                if (cursor.getInt(attributesIndex) == 0) {
                    attributes = false;
                }
                list.add(new ConfigTable(accepts, accountsRetrieval, authorized, cards, collapse, components, silent, storeConnections, scope, signals, study, attributes, cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int update(SortingEntity sortingEntity) {
        // Throws ClassCastException at runtime unless the object is a ConfigTable. The int from
        // `handle` is returned only after the transaction has been marked successful.
        ConfigTable configTable = (ConfigTable) (Object) sortingEntity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handle = this.updateAdapter.handle(configTable);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ConfigTable findNearestByScope(long scope) {
        // Picks the row with the smallest distance from `scope`. For example, with stored scopes
        // 10, 40 and 55 and a target of 50, the distances are 40, 10 and 5, so the row with 55 is
        // returned. Ties have no ordering rule, and an empty table gives null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM counters ORDER BY ABS(scope - ?) ASC LIMIT 1", 1);
        query.bindLong(1, scope);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ConfigTable configTable = null;
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int authorizedIndex = CursorUtil.d(cursor, "authorized");
            int cardsIndex = CursorUtil.d(cursor, "cards");
            int collapseIndex = CursorUtil.d(cursor, "collapse");
            int componentsIndex = CursorUtil.d(cursor, "components");
            int silentIndex = CursorUtil.d(cursor, "silent");
            int storeConnectionsIndex = CursorUtil.d(cursor, "store_connections");
            int scopeIndex = CursorUtil.d(cursor, "scope");
            int signalsIndex = CursorUtil.d(cursor, "signals");
            int studyIndex = CursorUtil.d(cursor, "study");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            if (cursor.moveToFirst()) {
                long accepts = cursor.getLong(acceptsIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                String authorized = cursor.isNull(authorizedIndex) ? null : cursor.getString(authorizedIndex);
                String cards = cursor.isNull(cardsIndex) ? null : cursor.getString(cardsIndex);
                Integer collapse = cursor.isNull(collapseIndex) ? null : Integer.valueOf(cursor.getInt(collapseIndex));
                String components = cursor.isNull(componentsIndex) ? null : cursor.getString(componentsIndex);
                configTable = new ConfigTable(accepts, accountsRetrieval, authorized, cards, collapse, components, cursor.isNull(silentIndex) ? null : Long.valueOf(cursor.getLong(silentIndex)), cursor.getLong(storeConnectionsIndex), cursor.getLong(scopeIndex), cursor.getInt(signalsIndex) != 0, cursor.isNull(studyIndex) ? null : cursor.getString(studyIndex), cursor.getInt(attributesIndex) != 0, cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex));
            }
            return configTable;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
