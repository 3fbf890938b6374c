package com.quarador.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.request.RequestEntity;

/**
 * Writes RequestEntity rows into the request table. The bind positions in bind must follow the
 * column order written in createQuery.
 */
public final class RequestInsertionAdapter extends EntityInsertionAdapter {
    public final RequestDaoImpl daoImpl;

    public RequestInsertionAdapter(RequestDaoImpl requestDaoImpl, QuaraDorDb_Impl database) {
        super(database);
        this.daoImpl = requestDaoImpl;
    }

    // nullif(?, 0) lets SQLite assign the key when it is 0.
    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that conflicts with an existing key or constraint instead of
        // failing the whole statement.
        return "INSERT OR IGNORE INTO `request` (`accepts`,`allocate`,`arm`,`add_deadline`,`completes`,`content_type`,`expression`,`filled`,`sample_rate`,`speech`,`accounts_retrieval`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        RequestEntity entity = (RequestEntity) object;
        // An accepts of 0 is turned into NULL by nullif in the SQL, so SQLite generates the key
        // for new rows.
        statement.bindLong(1, entity.accepts);
        String allocate = entity.allocate;
        if (allocate == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, allocate);
        }
        statement.bindLong(3, entity.arm);
        String addDeadline = entity.addDeadline;
        if (addDeadline == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, addDeadline);
        }
        String completes = entity.completes;
        if (completes == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, completes);
        }
        Long contentType = entity.contentType;
        if (contentType == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, contentType.longValue());
        }
        Integer expression = entity.expression;
        if (expression == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, expression.intValue());
        }
        Integer filled = entity.filled;
        if (filled == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, filled.intValue());
        }
        String sampleRate = entity.sampleRate;
        if (sampleRate == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, sampleRate);
        }
        String speech = entity.speech;
        if (speech == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, speech);
        }
        statement.bindLong(11, entity.accountsRetrieval);
        // The boolean is stored as 1 or 0, which matches the "!= 0" reading on the delivery side.
        statement.bindLong(12, entity.attributes ? 1L : 0L);
        AllocationType allocationType = entity.backup;
        this.daoImpl.converter.getClass();
        // backup must not be null: reading value from a null AllocationType throws
        // NullPointerException. Only its numeric value is stored.
        statement.bindLong(13, allocationType.value);
    }
}
