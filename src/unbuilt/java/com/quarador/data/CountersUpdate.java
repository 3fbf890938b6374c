/*
 * Room update adapter that rewrites every column of the counters row whose accepts matches the
 * given ConfigTable. bind fills the thirteen SET values in column order, then binds accepts again
 * as the WHERE key, so the key is written back unchanged.
 */
package com.quarador.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.ConfigTable;

public final class CountersUpdate extends EntityDeletionOrUpdateAdapter<ConfigTable> {
    public CountersUpdate(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, raising
        // an error instead of skipping or replacing the row.
        return "UPDATE OR ABORT `counters` SET `accepts` = ?,`accounts_retrieval` = ?,`authorized` = ?,`cards` = ?,`collapse` = ?,`components` = ?,`silent` = ?,`store_connections` = ?,`scope` = ?,`signals` = ?,`study` = ?,`attributes` = ?,`add_deadline` = ? WHERE `accepts` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ConfigTable value) {
        // accepts is bound here without nullif, so a 0 is written and matched as 0.
        statement.bindLong(1, value.accepts);
        statement.bindLong(2, value.accountsRetrieval);
        String str = value.authorized;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        str = value.cards;
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
        // Nullable boxed fields are checked first, because unboxing a null would throw.
        if (value.collapse == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, (long) value.collapse.intValue());
        }
        str = value.components;
        if (str == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str);
        }
        if (value.silent == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, value.silent.longValue());
        }
        statement.bindLong(8, value.storeConnections);
        statement.bindLong(9, (long) value.scope);
        // signals and attributes are stored as 1 or 0.
        statement.bindLong(10, value.signals ? 1 : 0);
        str = value.study;
        if (str == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str);
        }
        statement.bindLong(12, value.attributes ? 1 : 0);
        String str2 = value.addDeadline;
        if (str2 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, str2);
        }
        // Parameter 14 is the WHERE key. If no row has this accepts, nothing changes and handle
        // reports 0 rows.
        statement.bindLong(14, value.accepts);
    }
}
