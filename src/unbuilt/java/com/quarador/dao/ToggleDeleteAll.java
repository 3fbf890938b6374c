/*
 * Clears the whole toggle table through one parameterless statement, which Room shares across
 * calls instead of preparing it again each time.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes all toggle rows */
public final class ToggleDeleteAll extends SharedSQLiteStatement {
    public ToggleDeleteAll(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM toggle";
    }
}
