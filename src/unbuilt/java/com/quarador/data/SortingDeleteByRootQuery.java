/*
 * Room shared statement that deletes `sorting` rows whose `accounts_retrieval` equals the single
 * bound value. IN with one placeholder behaves as equality.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class SortingDeleteByRootQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM sorting WHERE accounts_retrieval IN (?)";
    }

    public SortingDeleteByRootQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }
}
