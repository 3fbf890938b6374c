package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes confirmed rows with attributes set whose accounts_retrieval is below the given value */
public final class ExpiredConfirmedDeleter extends SharedSQLiteStatement {
    public ExpiredConfirmedDeleter(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Only rows with attributes = 1 qualify. The bound value is exclusive, so rows equal to it
        // stay.
        return "DELETE FROM confirmed WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
