/*
 * Shared statement that deletes port rows whose add_deadline text equals the bound value; binding
 * NULL matches no row, since add_deadline = NULL is never true.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class PortDeleteByAddDeadlineStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port WHERE add_deadline = ?";
    }

    public PortDeleteByAddDeadlineStatement(QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
    }
}
