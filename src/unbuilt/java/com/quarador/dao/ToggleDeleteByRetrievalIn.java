package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes toggle rows whose accounts_retrieval is in the given values */
public final class ToggleDeleteByRetrievalIn extends SharedSQLiteStatement {
    public ToggleDeleteByRetrievalIn(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There is a single placeholder, so this matches exactly one value, as "=" would; e.g.
        // binding 5 deletes rows equal to 5.
        return "DELETE FROM toggle WHERE accounts_retrieval IN (?)";
    }
}
