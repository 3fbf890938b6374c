/*
 * Room shared statement deleting counters rows by accounts_retrieval. With one placeholder inside
 * IN, it matches only rows equal to that single bound value.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class CountersDeleteByAccountsRetrievalIn extends SharedSQLiteStatement {
    public CountersDeleteByAccountsRetrievalIn(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM counters WHERE accounts_retrieval IN (?)";
    }
}
