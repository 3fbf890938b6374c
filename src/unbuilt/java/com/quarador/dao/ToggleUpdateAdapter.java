/*
 * Overwrites the toggle row matched by accepts with the entity's seven fields, in column order,
 * under UPDATE OR ABORT. There is no price column, so the last placeholder, index 8, is the WHERE
 * key.
 */
package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ToggleEntity;

/* Room update adapter for the toggle table */
public final class ToggleUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ToggleDao_Impl dao;

    public ToggleUpdateAdapter(ToggleDao_Impl dao, QuaraDorDb_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ToggleEntity toggleEntity = (ToggleEntity) entity;
        // The key is bound without nullif, so an accepts of 0 targets a row stored as 0.
        statement.bindLong(1, toggleEntity.accepts);
        String str = toggleEntity.allocate;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        statement.bindLong(3, toggleEntity.arm);
        statement.bindLong(4, toggleEntity.accountsRetrieval);
        String str2 = toggleEntity.addDeadline;
        if (str2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str2);
        }
        statement.bindLong(6, toggleEntity.attributes ? 1L : 0L);
        // Forces a NullPointerException when typeConverters is null; backup's value field is then
        // bound as a plain number.
        this.dao.typeConverters.getClass();
        statement.bindLong(7, toggleEntity.backup.value);
        // Repeats the key for the WHERE clause; because SET writes the same accepts, the key stays
        // unchanged.
        statement.bindLong(8, toggleEntity.accepts);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `toggle` SET `accepts` = ?,`allocate` = ?,`arm` = ?,`accounts_retrieval` = ?,`add_deadline` = ?,`attributes` = ?,`backup` = ? WHERE `accepts` = ?";
    }
}
