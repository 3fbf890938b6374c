/*
 * Reusable Room statement deleting request rows whose add_deadline equals the bound value; under
 * SQL equality, rows with a NULL add_deadline never match.
 */
package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteRequestByAddDeadline extends SharedSQLiteStatement {
    public DeleteRequestByAddDeadline(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM request WHERE add_deadline = ?";
    }
}
