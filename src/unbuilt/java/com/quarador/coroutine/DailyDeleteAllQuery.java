/*
 * Shared Room statement that deletes every row of the daily table; callers acquire it, execute it
 * and release it back for reuse.
 */
package com.quarador.coroutine;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DailyDeleteAllQuery extends SharedSQLiteStatement {
    public DailyDeleteAllQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM daily";
    }
}
