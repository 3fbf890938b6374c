/*
 * Room insertion adapter that writes one RequestEntity into the request table, replacing any row
 * it conflicts with. For each entity Room calls bind, which fills thirteen placeholders in the
 * order of the column list in createQuery, then runs the statement; the DAO passed in is held so
 * its converter can be reached while binding backup.
 */
package com.quarador.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.RequestEntity;

public final class RequestInsertAdapter extends EntityInsertionAdapter {
    public final RequestDaoImpl converters;

    public RequestInsertAdapter(RequestDaoImpl dao, QuaraDorDb_Impl database) {
        super(database);
        this.converters = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        RequestEntity requestEntity = (RequestEntity) obj;
        supportSQLiteStatement.bindLong(1, requestEntity.accepts);
        String allocate = requestEntity.allocate;
        // Nullable reference fields are bound as SQL NULL when null, while primitive fields such
        // as accepts, arm and accountsRetrieval are always bound as numbers.
        if (allocate == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, allocate);
        }
        supportSQLiteStatement.bindLong(3, requestEntity.arm);
        String addDeadline = requestEntity.addDeadline;
        if (addDeadline == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, addDeadline);
        }
        String completes = requestEntity.completes;
        if (completes == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, completes);
        }
        Long contentType = requestEntity.contentType;
        if (contentType == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, contentType.longValue());
        }
        Integer expression = requestEntity.expression;
        if (expression == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, expression.intValue());
        }
        Integer filled = requestEntity.filled;
        if (filled == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, filled.intValue());
        }
        String sampleRate = requestEntity.sampleRate;
        if (sampleRate == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, sampleRate);
        }
        String speech = requestEntity.speech;
        if (speech == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, speech);
        }
        supportSQLiteStatement.bindLong(11, requestEntity.accountsRetrieval);
        // SQLite has no boolean type, so attributes is stored as 1 or 0.
        supportSQLiteStatement.bindLong(12, requestEntity.attributes ? 1L : 0L);
        // Throws NullPointerException if the DAO's converter is null; backup must be non-null too,
        // since its value field is read directly.
        this.converters.converter.getClass();
        supportSQLiteStatement.bindLong(13, requestEntity.backup.value);
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL, for which an SQLite INTEGER PRIMARY KEY column
        // gets a fresh rowid; other values, say 7, stay as given. OR REPLACE deletes any
        // conflicting row first.
        return "INSERT OR REPLACE INTO `request` (`accepts`,`allocate`,`arm`,`add_deadline`,`completes`,`content_type`,`expression`,`filled`,`sample_rate`,`speech`,`accounts_retrieval`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
