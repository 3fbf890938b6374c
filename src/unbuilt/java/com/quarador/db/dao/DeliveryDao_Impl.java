package com.quarador.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.database.local.converter.StatusConverter;
import com.quarador.model.delivery.Delivery;
import com.quarador.model.Entity;
import com.quarador.data.Record;
import com.quarador.base.BaseDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room DAO for the delivery table. Each write runs in its own transaction, so if the statement
 * throws, the change rolls back. Single-row reads return null when nothing matches, and list reads
 * return an empty list.
 */
public final class DeliveryDao_Impl extends BaseDao {
    public final RoomDatabase database;
    public final StatusConverter converter = new StatusConverter();
    public final DeliveryInsertIgnore deliveryInsertAdapter;
    public final DeliveryInsertReplace deliveryUpsertAdapter;
    public final DeliveryUpdate deliveryDeleteAdapter;
    public final DeliveryDeleteOutdated updateAttributesStatement;
    public final DeliveryDeleteAll deleteAllStatement;
    public final DeliveryDeleteByRetrieval deleteByArmStatement;

    /**
     * The shared statements are built once per DAO and reused through acquire and release instead
     * of being compiled on every call.
     */
    public DeliveryDao_Impl(QuaraDorDb_Impl database) {
        this.database = database;
        this.deliveryInsertAdapter = new DeliveryInsertIgnore(this, database);
        this.deliveryUpsertAdapter = new DeliveryInsertReplace(this, database);
        new DeliveryDelete(database);
        this.deliveryDeleteAdapter = new DeliveryUpdate(this, database);
        new DeliveryDeleteByAccepts(database);
        new DeliveryDeleteByAddDeadline(database);
        this.deleteByArmStatement = new DeliveryDeleteByRetrieval(database);
        new DeliveryDeleteByRetrievalIn(database);
        this.deleteAllStatement = new DeliveryDeleteAll(database);
        this.updateAttributesStatement = new DeliveryDeleteOutdated(database);
    }

    @Override
    public final void deleteAll() {
        // This check runs before the statement is borrowed or a transaction begins, so a call from
        // the wrong context fails before anything needs undoing.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The release sits in finally, after endTransaction, so the shared statement goes back
            // to its pool even when execution throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public final List insertAndReturnIds(List deliveries) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows are inserted inside one transaction, so an exception partway through the
            // list keeps none of them.
            List ids = this.deliveryInsertAdapter.insertAndReturnIdsList(deliveries);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByAccepts(long accepts) {
        this.database.assertNotSuspendingTransaction();
        // Binds accepts as parameter 1 of this shared statement and returns how many rows it
        // changed.
        SupportSQLiteStatement statement = this.deleteByArmStatement.acquire();
        statement.bindLong(1, accepts);
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.deleteByArmStatement.release(statement);
        }
    }

    @Override
    public final Record findByAccepts(long targetAccepts) {
        Delivery delivery;
        // An IN list holding one value matches exactly like equality. Only the first row the
        // cursor returns is used.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery WHERE accepts IN (?)", 1);
        query.bindLong(1, targetAccepts);
        this.database.assertNotSuspendingTransaction();
        // words stays null when the column is NULL. Only one row is ever read, so no earlier value
        // can carry over.
        String words = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            if (cursor.moveToFirst()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String exam = cursor.isNull(examIndex) ? null : cursor.getString(examIndex);
                String thumb = cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                // attributes is stored as an integer, and any non-zero value reads as true.
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backup = cursor.getInt(backupIndex);
                this.converter.getClass();
                // backup is stored as an int and mapped back to an AllocationType here.
                AllocationType allocationType = StatusConverter.toAllocationType(backup);
                if (!cursor.isNull(wordsIndex)) {
                    words = cursor.getString(wordsIndex);
                }
                delivery = new Delivery(accepts, allocate, arm, addDeadline, exam, thumb, accountsRetrieval, attributes, allocationType, words);
            } else {
                delivery = null;
            }
            return delivery;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List findRecentByAccountsRetrieval(int limit) {
        // Rows come back newest first by accounts_retrieval. A limit of 0 returns an empty list,
        // and in SQLite a negative LIMIT means no upper bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery ORDER BY accounts_retrieval DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            // The list is presized to the cursor's row count, so adding rows never grows it.
            ArrayList deliveries = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                deliveries.add(new Delivery(cursor.getLong(acceptsIndex), cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex), cursor.getLong(armIndex), cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex), cursor.isNull(examIndex) ? null : cursor.getString(examIndex), cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex), cursor.getLong(accountsRetrievalIndex), cursor.getInt(attributesIndex) != 0, StatusConverter.toAllocationType(cursor.getInt(backupIndex)), cursor.isNull(wordsIndex) ? null : cursor.getString(wordsIndex)));
            }
            return deliveries;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteByArm(long arm) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateAttributesStatement.acquire();
        statement.bindLong(1, arm);
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateAttributesStatement.release(statement);
        }
    }

    @Override
    public final List findByAllocateAndBackup(int backup, String allocate) {
        // LIMIT is bound to the constant 1 below, so the list holds at most one row: the match
        // with the highest accounts_retrieval.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery WHERE allocate = ? AND backup = ? ORDER BY accounts_retrieval DESC LIMIT ?", 3);
        if (allocate == null) {
            // A NULL bound here never satisfies "allocate = ?", so a null allocate returns an
            // empty list.
            query.bindNull(1);
        } else {
            query.bindString(1, allocate);
        }
        query.bindLong(2, backup);
        query.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            ArrayList deliveries = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                deliveries.add(new Delivery(cursor.getLong(acceptsIndex), cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex), cursor.getLong(armIndex), cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex), cursor.isNull(examIndex) ? null : cursor.getString(examIndex), cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex), cursor.getLong(accountsRetrievalIndex), cursor.getInt(attributesIndex) != 0, StatusConverter.toAllocationType(cursor.getInt(backupIndex)), cursor.isNull(wordsIndex) ? null : cursor.getString(wordsIndex)));
            }
            return deliveries;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int updateAttributesByAccepts(ArrayList accepts) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is built on every call because the number of placeholders follows the list size.
        // For example, three ids give "UPDATE delivery SET attributes = ? WHERE accepts in
        // (?,?,?)".
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE delivery SET attributes = ");
        builder.append("?");
        builder.append(" WHERE accepts in (");
        StringUtil.appendPlaceholders(builder, accepts.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Parameter 1 is the new attributes value, always 1 (true). The ids therefore start at
        // index 2; with three ids they fill indexes 2, 3 and 4.
        statement.bindLong(1, 1);
        int index = 2;
        Iterator iterator = accepts.iterator();
        while (iterator.hasNext()) {
            // Each element must be a Long; any other type throws ClassCastException before the
            // transaction starts.
            Long value = (Long) iterator.next();
            if (value == null) {
                // A NULL inside an IN list equals no row, so null ids change nothing.
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value.longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertAndReturnId(Record record) {
        Delivery delivery = (Delivery) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single insert through deliveryInsertAdapter, wrapped in its own transaction.
            long id = this.deliveryInsertAdapter.insertAndReturnId(delivery);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Record findNearestByArm(long targetArm) {
        Delivery delivery;
        // Picks the row whose arm is closest to the target. For example, with arms 10 and 25 and a
        // target of 20, the distances are 10 and 5, so the row with arm 25 wins. No column breaks
        // ties, so either of two equally close rows may come back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery ORDER BY ABS(arm - ?) ASC LIMIT 1", 1);
        query.bindLong(1, targetArm);
        this.database.assertNotSuspendingTransaction();
        String words = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            if (cursor.moveToFirst()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String exam = cursor.isNull(examIndex) ? null : cursor.getString(examIndex);
                String thumb = cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backup = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backup);
                if (!cursor.isNull(wordsIndex)) {
                    words = cursor.getString(wordsIndex);
                }
                delivery = new Delivery(accepts, allocate, arm, addDeadline, exam, thumb, accountsRetrieval, attributes, allocationType, words);
            } else {
                delivery = null;
            }
            return delivery;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long upsertAndReturnId(Record record) {
        Delivery delivery = (Delivery) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same shape as insertAndReturnId, but the write goes through deliveryUpsertAdapter
            // instead.
            long id = this.deliveryUpsertAdapter.insertAndReturnId(delivery);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Record findNearestByAllocate(String targetAllocate, long targetArm) {
        Delivery delivery;
        // The row is filtered by allocate first, then the nearest arm is chosen. A null
        // targetAllocate binds NULL, which never satisfies "allocate = ?", so the result is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery WHERE allocate = ? ORDER BY ABS(arm - ?) ASC LIMIT 1", 2);
        if (targetAllocate == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, targetAllocate);
        }
        query.bindLong(2, targetArm);
        this.database.assertNotSuspendingTransaction();
        String words = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            if (cursor.moveToFirst()) {
                long accepts = cursor.getLong(acceptsIndex);
                String allocate = cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex);
                long arm = cursor.getLong(armIndex);
                String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
                String exam = cursor.isNull(examIndex) ? null : cursor.getString(examIndex);
                String thumb = cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex);
                long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
                boolean attributes = cursor.getInt(attributesIndex) != 0;
                int backup = cursor.getInt(backupIndex);
                this.converter.getClass();
                AllocationType allocationType = StatusConverter.toAllocationType(backup);
                if (!cursor.isNull(wordsIndex)) {
                    words = cursor.getString(wordsIndex);
                }
                delivery = new Delivery(accepts, allocate, arm, addDeadline, exam, thumb, accountsRetrieval, attributes, allocationType, words);
            } else {
                delivery = null;
            }
            return delivery;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteEntity(Entity entity) {
        Delivery delivery = (Delivery) (Object) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the count reported by deliveryDeleteAdapter for this one entity.
            int count = this.deliveryDeleteAdapter.handle(delivery);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    // Runs the base lookup inside a single transaction.
    @Override
    public final Record findOne(String allocate, int backup) {
        this.database.beginTransaction();
        try {
            // Whatever the base lookup returns is cast to Delivery, so a record of another type
            // throws ClassCastException and the transaction is not marked successful.
            Delivery delivery = (Delivery) super.findOne(allocate, backup);
            this.database.setTransactionSuccessful();
            return delivery;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteAllByAccepts(List accepts) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        // Unlike updateAttributesByAccepts there is no leading parameter, so ids bind from index
        // 1. For example, two ids give "IN (?,?)" bound at 1 and 2.
        builder.append("DELETE FROM delivery WHERE accepts IN (");
        StringUtil.appendPlaceholders(builder, accepts.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int index = 1;
        for (Object value : accepts) {
            if (value == null) {
                statement.bindNull(index);
            } else {
                // Each non-null element must be a Long, otherwise the cast throws before the
                // transaction starts.
                statement.bindLong(index, ((Long) value).longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findByAttributes(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM delivery WHERE attributes = ? ORDER BY accounts_retrieval DESC LIMIT ?", 2);
        // The attributes filter is fixed at 0, and only the limit comes from the caller.
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int acceptsIndex = CursorUtil.d(cursor, "accepts");
            int allocateIndex = CursorUtil.d(cursor, "allocate");
            int armIndex = CursorUtil.d(cursor, "arm");
            int addDeadlineIndex = CursorUtil.d(cursor, "add_deadline");
            int examIndex = CursorUtil.d(cursor, "exam");
            int thumbIndex = CursorUtil.d(cursor, "thumb");
            int accountsRetrievalIndex = CursorUtil.d(cursor, "accounts_retrieval");
            int attributesIndex = CursorUtil.d(cursor, "attributes");
            int backupIndex = CursorUtil.d(cursor, "backup");
            int wordsIndex = CursorUtil.d(cursor, "words");
            ArrayList deliveries = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                deliveries.add(new Delivery(cursor.getLong(acceptsIndex), cursor.isNull(allocateIndex) ? null : cursor.getString(allocateIndex), cursor.getLong(armIndex), cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex), cursor.isNull(examIndex) ? null : cursor.getString(examIndex), cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex), cursor.getLong(accountsRetrievalIndex), cursor.getInt(attributesIndex) != 0, StatusConverter.toAllocationType(cursor.getInt(backupIndex)), cursor.isNull(wordsIndex) ? null : cursor.getString(wordsIndex)));
            }
            return deliveries;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
