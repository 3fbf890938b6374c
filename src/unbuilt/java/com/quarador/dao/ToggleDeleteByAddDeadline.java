/*
 * Takes one bound add_deadline value and removes every matching row. Binding NULL removes nothing,
 * because equality with NULL is never true in SQL.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

/* Deletes toggle rows with the given add_deadline value */
public final class ToggleDeleteByAddDeadline extends SharedSQLiteStatement {
    public ToggleDeleteByAddDeadline(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM toggle WHERE add_deadline = ?";
    }
}
