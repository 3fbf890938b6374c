/*
 * Reusable Room statement that deletes request rows whose accounts_retrieval is strictly below the
 * bound value; a row equal to that value is kept.
 */
package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteRequestByAccountsRetrievalBefore extends SharedSQLiteStatement {
    public DeleteRequestByAccountsRetrievalBefore(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM request WHERE accounts_retrieval < ?";
    }
}
