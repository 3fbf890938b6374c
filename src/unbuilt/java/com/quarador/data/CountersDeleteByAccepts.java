/*
 * Room deletion adapter that removes the counters row keyed by a ConfigTable's accepts. No other
 * field of the object affects which row goes.
 */
package com.quarador.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.ConfigTable;

public final class CountersDeleteByAccepts extends EntityDeletionOrUpdateAdapter<ConfigTable> {
    public CountersDeleteByAccepts(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `counters` WHERE `accepts` = ?";
    }

    /**
     * Only accepts is bound, and handle reports the rows deleted, which is 0 when no row has that
     * key.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, ConfigTable value) {
        statement.bindLong(1, value.accepts);
    }
}
