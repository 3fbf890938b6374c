/*
 * Room shared statement deleting counters rows whose add_deadline equals the bound value. Because
 * = never matches NULL, rows with a null add_deadline stay.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class CountersDeleteByAddDeadline extends SharedSQLiteStatement {
    public CountersDeleteByAddDeadline(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM counters WHERE add_deadline = ?";
    }
}
