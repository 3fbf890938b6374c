/*
 * Room insertion adapter that writes a ConfigTable into counters. A conflicting existing row is
 * deleted and replaced by the new one rather than the insert failing. bind fills the thirteen
 * placeholders in column order.
 */
package com.quarador.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.ConfigTable;

public final class CountersInsertOrReplace extends EntityInsertionAdapter<ConfigTable> {
    public CountersInsertOrReplace(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL, while other values are inserted unchanged.
        return "INSERT OR REPLACE INTO `counters` (`accepts`,`accounts_retrieval`,`authorized`,`cards`,`collapse`,`components`,`silent`,`store_connections`,`scope`,`signals`,`study`,`attributes`,`add_deadline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Strings and the boxed collapse and silent are checked for null and sent to bindNull, because
     * unboxing a null boxed value for bindLong would throw.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, ConfigTable value) {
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
        // collapse is widened from its boxed int, so 7 becomes 7 and null becomes NULL.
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
        // silent is a boxed long, bound as its value or as NULL.
        if (value.silent == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, value.silent.longValue());
        }
        // storeConnections and scope are primitives and so are always bound as numbers.
        statement.bindLong(8, value.storeConnections);
        statement.bindLong(9, (long) value.scope);
        // signals and attributes become 1 or 0.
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
    }
}
