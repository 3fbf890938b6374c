/*
 * A reusable Room statement deleting clients whose attributes flag is 1 and whose
 * accounts_retrieval is below the bound value; rows with attributes 0 are kept.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteStaleClientsStatement extends SharedSQLiteStatement {
    public DeleteStaleClientsStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
