/*
 * DAO wrapper that runs one pooled delete statement from the wrapped SuccessDao. The statement
 * binds a caller key and the "gps" and "network" provider names, runs inside a database
 * transaction, and returns the number of rows it deleted.
 */
package com.quarador.location.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.database.SuccessDao;
import com.quarador.storage.access.base.DaoWrapper;

public final class LocationDao extends DaoWrapper {
    public final SuccessDao database;

    public LocationDao(SuccessDao successDao) {
        super(successDao);
        this.database = successDao;
    }

    public final int deleteByProvider(String str) {
        SuccessDao dao = this.database;
        // Room check that this blocking call is not made from inside a suspending transaction.
        dao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteByProviderStatement.acquire();
        // The key and the "gps"/"network" providers are bound twice, once for each part of the statement.
        if (str == null) {
            // A null key is bound as SQL NULL rather than as a string.
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindString(2, "gps");
        statement.bindString(3, "network");
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
        statement.bindString(5, "gps");
        statement.bindString(6, "network");
        dao.db.beginTransaction();
        int executeUpdateDelete;
        try {
            // executeUpdateDelete returns the count of rows removed, which becomes the method's
            // result.
            executeUpdateDelete = statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            // The statement is released in finally, so it goes back to the pool even if the delete
            // throws; endTransaction rolls back when setTransactionSuccessful was not reached.
            dao.deleteByProviderStatement.release(statement);
        }
        return executeUpdateDelete;
    }
}
