/*
 * Room deletion adapter that removes the sorting row keyed by a SortingEntity's accepts. No other
 * field of the object affects which row goes.
 */
package com.quarador.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sorting.SortingEntity;

public final class SortingDeleteByAccepts extends EntityDeletionOrUpdateAdapter<SortingEntity> {
    public SortingDeleteByAccepts(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `sorting` WHERE `accepts` = ?";
    }

    /**
     * Only accepts is bound, and handle reports the rows deleted, which is 0 when no row matches.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, SortingEntity value) {
        statement.bindLong(1, value.accepts);
    }
}
