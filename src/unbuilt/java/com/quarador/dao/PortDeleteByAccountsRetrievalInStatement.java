/*
 * Shared statement that deletes port rows whose accounts_retrieval equals the one bound value;
 * with a single placeholder, the IN list holds exactly one element.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class PortDeleteByAccountsRetrievalInStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port WHERE accounts_retrieval IN (?)";
    }

    public PortDeleteByAccountsRetrievalInStatement(QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
    }
}
