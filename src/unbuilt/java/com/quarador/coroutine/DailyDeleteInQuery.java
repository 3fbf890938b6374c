/*
 * Shared Room statement that deletes daily rows whose accounts_retrieval equals the single bound
 * value, because its IN list holds only one placeholder.
 */
package com.quarador.coroutine;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DailyDeleteInQuery extends SharedSQLiteStatement {
    public DailyDeleteInQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM daily WHERE accounts_retrieval IN (?)";
    }
}
