/*
 * Room insertion adapter that writes an AutomaticEntity into the automatically table. A row that
 * breaks a table constraint is skipped quietly instead of raising an error. createQuery gives the
 * eight-column statement and bind fills its placeholders in that column order.
 */
package com.quarador.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.automatic.entity.AutomaticEntity;
import com.quarador.db.QuaraDorDb_Impl;

public final class AutomaticallyInsertOrIgnore extends EntityInsertionAdapter<AutomaticEntity> {
    public final AutomaticDao holder;

    public AutomaticallyInsertOrIgnore(AutomaticDao holder, QuaraDorDb_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final String createQuery() {
        // nullif turns an accepts of 0 into NULL, while any other value, such as 42, is inserted
        // as 42.
        return "INSERT OR IGNORE INTO `automatically` (`accepts`,`result`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Placeholders are bound by position and must follow the column list. allocate and addDeadline
     * get an explicit bindNull, but backup is dereferenced with no check, so a null backup throws
     * a NullPointerException.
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
        // The boolean is stored as 1 or 0, which is what the delete filtering on attributes = 1
        // matches.
        statement.bindLong(7, value.attributes ? 1 : 0);
        // backup is stored by its numeric code
        statement.bindLong(8, value.backup.code);
    }
}
