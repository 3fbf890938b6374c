/*
 * Room insertion adapter that writes an AutomaticEntity into the automatically table. When a
 * constraint conflicts, the existing row is deleted and the new one is inserted in its place. bind
 * fills the eight placeholders in column order.
 */
package com.quarador.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.automatic.entity.AutomaticEntity;
import com.quarador.db.QuaraDorDb_Impl;

public final class AutomaticallyInsertOrReplace extends EntityInsertionAdapter<AutomaticEntity> {
    public final AutomaticDao holder;

    public AutomaticallyInsertOrReplace(AutomaticDao holder, QuaraDorDb_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL, while any other value, such as 42, is stored as
        // 42.
        return "INSERT OR REPLACE INTO `automatically` (`accepts`,`result`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Binding is by position, in the column order. allocate and addDeadline may be null, but
     * backup is dereferenced, so a null backup throws before the statement runs.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, AutomaticEntity value) {
        statement.bindLong(1, value.accepts);
        statement.bindLong(2, value.result);
        String str = value.allocate;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        statement.bindLong(4, value.arm);
        statement.bindLong(5, value.accountsRetrieval);
        str = value.addDeadline;
        if (str == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str);
        }
        // The boolean is stored as 1 for true and 0 for false.
        statement.bindLong(7, value.attributes ? 1 : 0);
        // backup is stored by its numeric code
        statement.bindLong(8, value.backup.code);
    }
}
