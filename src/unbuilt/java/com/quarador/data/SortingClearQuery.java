/*
 * Room shared statement that deletes every row of `sorting`. Room reuses one compiled statement
 * across each acquire and release.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class SortingClearQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM sorting";
    }

    public SortingClearQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }
}
