/*
 * Room shared statement deleting each counters row whose accepts equals the single bound value. It
 * is compiled once and reused between acquire and release.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class CountersDeleteAcceptsQuery extends SharedSQLiteStatement {
    public CountersDeleteAcceptsQuery(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM counters WHERE accepts = ?";
    }
}
