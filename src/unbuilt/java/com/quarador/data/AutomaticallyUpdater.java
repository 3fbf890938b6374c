/*
 * Writes every column of an AutomaticEntity back to its `automatically` row and finds that row by
 * `accepts`. `bind` fills placeholders 1 to 8 with the new values in the query's column order,
 * then fills placeholder 9 with `accepts` for the WHERE clause. The AutomaticDao is kept only to
 * reach its `typeConverter`.
 */
package com.quarador.data;

import androidx.room.j_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.local.converters.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.persistence.entity.AutomaticEntity;

public final class AutomaticallyUpdater extends j_2 {
    public final AutomaticDao converter;

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo what it has changed
        // so far.
        return "UPDATE OR ABORT `automatically` SET `accepts` = ?,`result` = ?,`allocate` = ?,`arm` = ?,`accounts_retrieval` = ?,`add_deadline` = ?,`attributes` = ?,`backup` = ? WHERE `accepts` = ?";
    }

    public AutomaticallyUpdater(AutomaticDao automaticDao, QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
        this.converter = automaticDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AutomaticEntity automaticEntity = (AutomaticEntity) obj;
        supportSQLiteStatement.bindLong(1, automaticEntity.accepts);
        supportSQLiteStatement.bindLong(2, automaticEntity.result);
        String allocate = automaticEntity.allocate;
        // bindString does not accept null, so a null `allocate` is bound as SQL NULL instead.
        if (allocate == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, allocate);
        }
        supportSQLiteStatement.bindLong(4, automaticEntity.arm);
        supportSQLiteStatement.bindLong(5, automaticEntity.accountsRetrieval);
        String addDeadline = automaticEntity.addDeadline;
        if (addDeadline == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, addDeadline);
        }
        // The boolean is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(7, automaticEntity.attributes ? 1 : 0);
        StatusConverter statusConverter = this.converter.typeConverter;
        AllocationType allocationType = automaticEntity.backup;
        // getClass here only forces a NullPointerException when `typeConverter` is null. The bound
        // value comes straight from `backup.value`, so a null `backup` throws on the next line.
        statusConverter.getClass();
        supportSQLiteStatement.bindLong(8, allocationType.value);
        // `accepts` is bound twice, as the new value at 1 and as the match key at 9, so the
        // updated row keeps the same `accepts`.
        supportSQLiteStatement.bindLong(9, automaticEntity.accepts);
    }
}
