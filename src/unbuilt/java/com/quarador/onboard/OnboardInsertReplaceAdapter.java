/*
 * Inserts an OnboardEntity into onboard and replaces any existing row that conflicts on a unique
 * or primary key. Room pairs createQuery's nine-placeholder SQL with bind. Bind fills placeholders
 * in column order, binds SQL NULL for absent strings, stores the boolean as 1 or 0 and reads
 * backup's value directly. The DAO is held only for its StatusConverter.
 */
package com.quarador.onboard;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.room.converter.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.OnboardEntity;

public final class OnboardInsertReplaceAdapter extends androidx.room.EntityInsertionAdapter {
    public final OnboardDaoImpl_Impl dao;

    public OnboardInsertReplaceAdapter(OnboardDaoImpl_Impl onboardDaoImpl_Impl, QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
        this.dao = onboardDaoImpl_Impl;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OnboardEntity onboardEntity = (OnboardEntity) obj;
        // nullif(?, 0) in the SQL turns an accepts of 0 into NULL; any other number, such as 7, is
        // inserted unchanged.
        supportSQLiteStatement.bindLong(1, onboardEntity.accepts);
        String str = onboardEntity.allocate;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, onboardEntity.arm);
        String str2 = onboardEntity.protocolError;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        String str3 = onboardEntity.glossary;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str3);
        }
        supportSQLiteStatement.bindLong(6, onboardEntity.accountsRetrieval);
        String str4 = onboardEntity.addDeadline;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str4);
        }
        supportSQLiteStatement.bindLong(8, onboardEntity.attributes ? 1L : 0L);
        StatusConverter statusConverter = this.dao.statusConverter;
        AllocationType allocationType = onboardEntity.backup;
        // Throws NullPointerException if the DAO has no converter; otherwise nothing is converted
        // here, and a null backup throws on the next line.
        statusConverter.getClass();
        supportSQLiteStatement.bindLong(9, allocationType.value);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes the conflicting row first, then inserts the new one.
        return "INSERT OR REPLACE INTO `onboard` (`accepts`,`allocate`,`arm`,`protocol_error`,`glossary`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
