/*
 * Room shared statement deleting sorting rows whose accounts_retrieval is strictly below the bound
 * value. For example, bound 100 removes 99 and keeps 100.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class SortingDeleteByAccountsRetrieval extends SharedSQLiteStatement {
    public SortingDeleteByAccountsRetrieval(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sorting WHERE accounts_retrieval < ?";
    }
}
