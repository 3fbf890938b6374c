/*
 * Shared statement that deletes port rows whose accepts equals the value bound at position 1;
 * binding NULL matches nothing.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class PortDeleteByAcceptsStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port WHERE accepts = ?";
    }

    public PortDeleteByAcceptsStatement(QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
    }
}
