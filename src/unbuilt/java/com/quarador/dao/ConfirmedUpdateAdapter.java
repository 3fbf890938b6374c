/*
 * Rewrites every column of the confirmed row whose accepts matches the entity, using UPDATE OR
 * ABORT so that a constraint violation aborts the statement. Eight SET values come from the entity
 * in column order. A ninth bind repeats accepts for the WHERE clause, so the key itself never
 * changes.
 */
package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.database.NetworkStatsJson;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.ConfirmedEntity;

import java.util.List;

/* Room update adapter for the confirmed table */
public final class ConfirmedUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ConfirmedDaoImpl holder;

    public ConfirmedUpdateAdapter(ConfirmedDaoImpl holder, QuaraDorDb_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ConfirmedEntity confirmedEntity = (ConfirmedEntity) obj;
        // Unlike the insert adapters, no nullif applies here, so an accepts of 0 is bound as 0 and
        // updates only a row stored with that key.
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
        // The getClass call is a null check on the converter; backup's value field is then written
        // directly at index 7.
        this.holder.statusConverter.getClass();
        supportSQLiteStatement.bindLong(7, confirmedEntity.backup.value);
        NetworkStatsJson converter = this.holder.listConverter;
        List list = confirmedEntity.price;
        converter.getClass();
        String json = NetworkStatsJson.toJson(list);
        if (json == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, json);
        }
        // This second use of accepts fills the WHERE placeholder. Left unbound, it would be
        // treated as NULL and would match no row.
        supportSQLiteStatement.bindLong(9, confirmedEntity.accepts);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `confirmed` SET `accepts` = ?,`allocate` = ?,`arm` = ?,`accounts_retrieval` = ?,`add_deadline` = ?,`attributes` = ?,`backup` = ?,`price` = ? WHERE `accepts` = ?";
    }
}
