/*
 * Deletes one confirmed row per entity by matching its accepts value. Only that field is read, so
 * the rest of the entity may differ from the stored row.
 */
package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ConfirmedEntity;

/* Room deletion adapter for the confirmed table */
public final class ConfirmedDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public ConfirmedDeletionAdapter(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Fills the single placeholder in the WHERE clause.
        supportSQLiteStatement.bindLong(1, ((ConfirmedEntity) obj).accepts);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `confirmed` WHERE `accepts` = ?";
    }
}
