/*
 * A reusable Room statement that removes every row from the client table and binds no arguments.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteAllClientsStatement extends SharedSQLiteStatement {
    public DeleteAllClientsStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client";
    }
}
