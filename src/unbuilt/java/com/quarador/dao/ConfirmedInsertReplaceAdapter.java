/*
 * Stores ConfirmedEntity rows with INSERT OR REPLACE, so when a new row hits a uniqueness
 * conflict, SQLite deletes the existing row and inserts this one. The binding mirrors the column
 * list, with one index per field in order.
 */
package com.quarador.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.database.NetworkStatsJson;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ConfirmedEntity;
import com.quarador.coroutine.AllocationType;

import java.util.List;

/* Room insertion adapter for the confirmed table that replaces on conflict */
public final class ConfirmedInsertReplaceAdapter extends EntityInsertionAdapter {
    public final ConfirmedDaoImpl holder;

    public ConfirmedInsertReplaceAdapter(ConfirmedDaoImpl holder, QuaraDorDb_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) obj;
        // A 0 here reaches the query's nullif and is inserted as NULL, while any other value is
        // kept as given.
        supportSQLiteStatement.bindLong(1, confirmedEntity.accepts);
        String str = confirmedEntity.allocate;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, confirmedEntity.arm);
        supportSQLiteStatement.bindLong(4, confirmedEntity.accountsRetrieval);
        String str2 = confirmedEntity.addDeadline;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str2);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        supportSQLiteStatement.bindLong(6, confirmedEntity.attributes ? 1L : 0L);
        // Calling getClass makes a null statusConverter throw before binding. The converter is not
        // otherwise used, since backup's value field is bound as a raw number.
        this.holder.statusConverter.getClass();
        AllocationType allocationType = confirmedEntity.backup;
        supportSQLiteStatement.bindLong(7, allocationType.value);
        NetworkStatsJson converter = this.holder.listConverter;
        List list = confirmedEntity.price;
        converter.getClass();
        // If the price list yields a null JSON string, NULL is bound at index 8.
        String json = NetworkStatsJson.toJson(list);
        if (json == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, json);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `confirmed` (`accepts`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`,`price`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
