/*
 * Inserts Client rows through Room by binding eight fields in the same order as the column list of
 * the INSERT statement. If a row clashes with a key or uniqueness constraint, it is skipped and
 * the existing row stays. Nullable strings are bound as SQL NULL, the boolean as 1 or 0, and the
 * two enum-like fields as their integer code values.
 */
package com.quarador.client.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.variant.Client;

public final class ClientInsertIgnoreAdapter extends EntityInsertionAdapter {
    // DAO holding the type converters for the enum-like columns
    public final ClientDao_Impl converters;

    public ClientInsertIgnoreAdapter(final ClientDao_Impl converters, final QuaraDorDb_Impl db) {
        super(db);
        this.converters = converters;
    }

    @Override
    public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object value) {
        final Client client = (Client)value;
        // The SQL wraps this value in nullif(?, 0), so an accepts of 7 is stored as 7 but 0 is
        // stored as NULL.
        supportSQLiteStatement.bindLong(1, client.accepts);
        if (client.allocate == null) {
            supportSQLiteStatement.bindNull(2);
        }
        else {
            supportSQLiteStatement.bindString(2, client.allocate);
        }
        supportSQLiteStatement.bindLong(3, client.arm);
        // Only dereferences the converter, so a null converter throws NullPointerException here;
        // the bound value is the enum's code field itself.
        this.converters.statusConverter.getClass();
        supportSQLiteStatement.bindLong(4, client.compact.code);
        supportSQLiteStatement.bindLong(5, client.accountsRetrieval);
        if (client.addDeadline == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, client.addDeadline);
        }
        // True binds 1 and false binds 0, which is the form DeleteStaleClientsStatement tests with
        // attributes = 1.
        supportSQLiteStatement.bindLong(7, (long)(client.attributes ? 1 : 0));
        this.converters.kindConverter.getClass();
        supportSQLiteStatement.bindLong(8, client.backup.code);
    }
    
    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `client` (`accepts`,`allocate`,`arm`,`compact`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
