/*
 * A reusable Room statement deleting client rows whose accepts equals the value the caller binds
 * at index 1.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteClientsByAcceptsStatement extends SharedSQLiteStatement {
    public DeleteClientsByAcceptsStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client WHERE accepts = ?";
    }
}
