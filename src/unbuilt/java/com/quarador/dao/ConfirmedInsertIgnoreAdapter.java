/*
 * Writes ConfirmedEntity rows with INSERT OR IGNORE, binding eight fields in the same order as the
 * column list. A row that breaks a constraint is skipped, and the stored row stays unchanged.
 * Absent strings and absent JSON bind as NULL, and the boolean binds as 1 or 0.
 */
package com.quarador.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.database.NetworkStatsJson;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ConfirmedEntity;

import java.util.List;

/* Room insertion adapter for the confirmed table that ignores conflicts */
public final class ConfirmedInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final ConfirmedDaoImpl holder;

    public ConfirmedInsertIgnoreAdapter(ConfirmedDaoImpl holder, QuaraDorDb_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) obj;
        // The query's nullif turns an accepts of 0 into SQL NULL, while a value such as 42 stays
        // 42.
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
        supportSQLiteStatement.bindLong(6, confirmedEntity.attributes ? 1L : 0L);
        // Calling getClass only forces a NullPointerException if the converter is missing;
        // backup's value field is then bound directly.
        this.holder.statusConverter.getClass();
        supportSQLiteStatement.bindLong(7, confirmedEntity.backup.value);
        NetworkStatsJson converter = this.holder.listConverter;
        List list = confirmedEntity.price;
        converter.getClass();
        // The static helper turns the price list into a JSON string, and a null result is stored
        // as NULL.
        String json = NetworkStatsJson.toJson(list);
        if (json == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, json);
        }
    }

    @Override
    public final String createQuery() {
        // The placeholder order here must match bind indexes 1 to 8 above.
        return "INSERT OR IGNORE INTO `confirmed` (`accepts`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`,`price`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
