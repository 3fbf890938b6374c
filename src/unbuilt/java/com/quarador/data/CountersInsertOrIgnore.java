/*
 * Room insertion adapter that writes a ConfigTable into the counters table. A row that would break
 * a table constraint is skipped instead of raising an error. createQuery supplies the
 * thirteen-column statement and bind fills each placeholder in that column order.
 */
package com.quarador.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.ConfigTable;

public final class CountersInsertOrIgnore extends EntityInsertionAdapter<ConfigTable> {
    public CountersInsertOrIgnore(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL, while any other number goes in unchanged.
        return "INSERT OR IGNORE INTO `counters` (`accepts`,`accounts_retrieval`,`authorized`,`cards`,`collapse`,`components`,`silent`,`store_connections`,`scope`,`signals`,`study`,`attributes`,`add_deadline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Each nullable field, whether a string or the boxed collapse or silent, gets an explicit
     * bindNull, because a null boxed value cannot be unboxed for bindLong.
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
        // collapse is a boxed int widened to long, so 7 is stored as 7 and null as NULL.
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
        // storeConnections and scope are primitives and are therefore always bound as numbers,
        // with scope widened from int.
        statement.bindLong(8, value.storeConnections);
        statement.bindLong(9, (long) value.scope);
        // signals and attributes are stored as 1 for true and 0 for false.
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
