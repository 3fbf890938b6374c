/*
 * Updates a Client row through Room. The first eight bindings set every column from the client's
 * fields, and the ninth selects the row by its accepts value. Because accepts is bound to both the
 * SET list and the WHERE clause, the key keeps its value and only the other columns change. Under
 * OR ABORT, a constraint violation stops the statement and undoes its change.
 */
package com.quarador.client.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.variant.Client;

public final class ClientUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // DAO holding the type converters for the enum-like columns
    public final ClientDao_Impl converters;

    public ClientUpdateAdapter(final ClientDao_Impl converters, final QuaraDorDb_Impl db) {
        super(db);
        this.converters = converters;
    }

    @Override
    public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object value) {
        final Client client = (Client)value;
        supportSQLiteStatement.bindLong(1, client.accepts);
        if (client.allocate == null) {
            supportSQLiteStatement.bindNull(2);
        }
        else {
            supportSQLiteStatement.bindString(2, client.allocate);
        }
        supportSQLiteStatement.bindLong(3, client.arm);
        // Only dereferences the converter; the enum's code field is bound directly.
        this.converters.statusConverter.getClass();
        supportSQLiteStatement.bindLong(4, client.compact.code);
        supportSQLiteStatement.bindLong(5, client.accountsRetrieval);
        if (client.addDeadline == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, client.addDeadline);
        }
        // The boolean is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(7, (long)(client.attributes ? 1 : 0));
        this.converters.kindConverter.getClass();
        supportSQLiteStatement.bindLong(8, client.backup.code);
        // Index 9 is the WHERE placeholder, so a client whose accepts matches no row changes
        // nothing.
        supportSQLiteStatement.bindLong(9, client.accepts);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `client` SET `accepts` = ?,`allocate` = ?,`arm` = ?,`compact` = ?,`accounts_retrieval` = ?,`add_deadline` = ?,`attributes` = ?,`backup` = ? WHERE `accepts` = ?";
    }
}
