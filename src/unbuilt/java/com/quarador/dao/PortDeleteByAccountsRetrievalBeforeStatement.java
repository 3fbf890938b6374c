/*
 * Shared statement that deletes port rows whose accounts_retrieval is strictly less than the bound
 * value; PortDao.deleteByAccountsRetrievalBefore binds, executes and releases it.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class PortDeleteByAccountsRetrievalBeforeStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port WHERE accounts_retrieval < ?";
    }

    public PortDeleteByAccountsRetrievalBeforeStatement(QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
    }
}
