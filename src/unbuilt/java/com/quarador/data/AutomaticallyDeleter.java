/*
 * Deletes the `automatically` row that matches an AutomaticEntity's `accepts` value, which `bind`
 * puts into the query's single placeholder.
 */
package com.quarador.data;

import androidx.room.j_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.persistence.entity.AutomaticEntity;

public final class AutomaticallyDeleter extends j_2 {
    @Override
    public final String createQuery() {
        return "DELETE FROM `automatically` WHERE `accepts` = ?";
    }

    public AutomaticallyDeleter(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast throws ClassCastException for any object that is not an AutomaticEntity, and
        // only `accepts` is bound.
        supportSQLiteStatement.bindLong(1, ((AutomaticEntity) obj).accepts);
    }
}
