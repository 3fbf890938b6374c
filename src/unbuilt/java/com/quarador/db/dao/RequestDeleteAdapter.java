/*
 * Room adapter that deletes a RequestEntity's row by matching its accepts column; Room binds each
 * entity through bind before running the DELETE.
 */
package com.quarador.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.RequestEntity;

public final class RequestDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RequestDeleteAdapter(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only accepts is bound, so the entity's other fields play no part in choosing the row.
        supportSQLiteStatement.bindLong(1, ((RequestEntity) obj).accepts);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `request` WHERE `accepts` = ?";
    }
}
