/*
 * Reusable Room statement deleting request rows by accounts_retrieval; the IN list has one
 * placeholder, so a single bound value matches only rows equal to it.
 */
package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteRequestByAccountsRetrievalIn extends SharedSQLiteStatement {
    public DeleteRequestByAccountsRetrievalIn(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM request WHERE accounts_retrieval IN (?)";
    }
}
