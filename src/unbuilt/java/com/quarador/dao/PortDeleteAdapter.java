/*
 * Deletes the port row whose accepts matches the given DeliveryTable; only accepts is bound, so
 * the object's other fields play no part in choosing the row.
 */
package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.delivery.DeliveryTable;

public final class PortDeleteAdapter extends EntityDeletionOrUpdateAdapter<DeliveryTable> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `port` WHERE `accepts` = ?";
    }

    public PortDeleteAdapter(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, DeliveryTable value) {
        stmt.bindLong(1, value.accepts);
    }
}
