/*
 * Shared Room statement that deletes daily rows whose accounts_retrieval is strictly below the
 * bound value, so a row exactly equal to that value is kept.
 */
package com.quarador.coroutine;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DailyDeleteOlderThanQuery extends SharedSQLiteStatement {
    public DailyDeleteOlderThanQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM daily WHERE accounts_retrieval < ?";
    }
}
