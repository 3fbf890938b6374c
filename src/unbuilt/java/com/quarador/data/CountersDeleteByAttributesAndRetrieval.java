/*
 * Room shared statement deleting counters rows flagged attributes = 1 whose accounts_retrieval is
 * below the bound value. For example, bound 500 removes 499 but keeps 500 and any unflagged rows.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class CountersDeleteByAttributesAndRetrieval extends SharedSQLiteStatement {
    public CountersDeleteByAttributesAndRetrieval(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM counters WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
