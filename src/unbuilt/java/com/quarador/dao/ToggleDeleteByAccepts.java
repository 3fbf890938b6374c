package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes the toggle row with the given accepts value */
public final class ToggleDeleteByAccepts extends SharedSQLiteStatement {
    public ToggleDeleteByAccepts(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // If no row matches, zero rows are deleted and no error is raised.
        return "DELETE FROM toggle WHERE accepts = ?";
    }
}
