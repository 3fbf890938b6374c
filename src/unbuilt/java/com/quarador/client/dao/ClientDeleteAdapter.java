/*
 * Deletes a Client row through Room by binding only the client's accepts value to the single WHERE
 * placeholder, so every other field of the client is ignored.
 */
package com.quarador.client.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.variant.Client;

public final class ClientDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ClientDeleteAdapter(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object value) {
        // A client whose accepts matches no row deletes nothing.
        supportSQLiteStatement.bindLong(1, ((Client)value).accepts);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `client` WHERE `accepts` = ?";
    }
}
