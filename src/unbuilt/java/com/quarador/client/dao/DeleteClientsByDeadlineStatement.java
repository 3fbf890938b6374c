/*
 * A reusable Room statement deleting client rows whose add_deadline equals the bound value; under
 * SQL equality a NULL deadline never matches.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteClientsByDeadlineStatement extends SharedSQLiteStatement {
    public DeleteClientsByDeadlineStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client WHERE add_deadline = ?";
    }
}
