package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes the confirmed row with the given accepts value */
public final class ConfirmedDeleteByAccepts extends SharedSQLiteStatement {
    public ConfirmedDeleteByAccepts(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // If no row matches, zero rows are deleted and no error is raised.
        return "DELETE FROM confirmed WHERE accepts = ?";
    }
}
