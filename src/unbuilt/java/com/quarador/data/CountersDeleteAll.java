/*
 * Room shared statement that takes no arguments and removes every row from counters each time it
 * runs.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class CountersDeleteAll extends SharedSQLiteStatement {
    public CountersDeleteAll(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM counters";
    }
}
