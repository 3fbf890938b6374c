/*
 * Shared delete statement that empties the port table; PortDao.deleteAll acquires and releases it
 * around each use.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class PortDeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port";
    }

    public PortDeleteAllStatement(QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
    }
}
