package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes toggle rows whose accounts_retrieval is below the given value */
public final class ToggleDeleteByRetrieval extends SharedSQLiteStatement {
    public ToggleDeleteByRetrieval(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Strict less-than: a bound 100 deletes rows at 99 and keeps rows at 100.
        return "DELETE FROM toggle WHERE accounts_retrieval < ?";
    }
}
