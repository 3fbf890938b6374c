/*
 * Room update adapter that rewrites every column of a RequestEntity's existing request row,
 * locating it by accepts. bind fills placeholders 1 to 13 with the new values in SET order and 14
 * with the key for the WHERE clause; the DAO is held so its converter can be reached for backup.
 */
package com.quarador.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.RequestEntity;

public final class RequestUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final RequestDaoImpl converters;

    public RequestUpdateAdapter(RequestDaoImpl dao, QuaraDorDb_Impl database) {
        super(database);
        this.converters = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        RequestEntity requestEntity = (RequestEntity) obj;
        // accepts is bound again at 14 with the same value, so the SET never moves a row to
        // another key; for accepts 7 the statement runs SET accepts = 7 ... WHERE accepts = 7.
        supportSQLiteStatement.bindLong(1, requestEntity.accepts);
        String allocate = requestEntity.allocate;
        // Null reference fields become SQL NULL; primitive fields are always bound as numbers.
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
        // Stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(12, requestEntity.attributes ? 1L : 0L);
        // Throws NullPointerException if the DAO's converter is null; backup must be non-null, as
        // its value field is read directly.
        this.converters.converter.getClass();
        supportSQLiteStatement.bindLong(13, requestEntity.backup.value);
        supportSQLiteStatement.bindLong(14, requestEntity.accepts);
    }

    @Override
    public final String createQuery() {
        // There is no nullif here, so an accepts of 0 matches only a row whose key is 0, and if no
        // row matches nothing changes. OR ABORT makes a constraint violation stop with an error
        // and undo this statement's changes.
        return "UPDATE OR ABORT `request` SET `accepts` = ?,`allocate` = ?,`arm` = ?,`add_deadline` = ?,`completes` = ?,`content_type` = ?,`expression` = ?,`filled` = ?,`sample_rate` = ?,`speech` = ?,`accounts_retrieval` = ?,`attributes` = ?,`backup` = ? WHERE `accepts` = ?";
    }
}
