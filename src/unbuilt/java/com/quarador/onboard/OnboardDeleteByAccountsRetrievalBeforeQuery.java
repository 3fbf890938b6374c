/*
 * Supplies a reusable Room statement deleting onboard rows whose accounts_retrieval is strictly
 * less than the bound value; a row equal to it is kept.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteByAccountsRetrievalBeforeQuery extends SharedSQLiteStatement {
    public OnboardDeleteByAccountsRetrievalBeforeQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM onboard WHERE accounts_retrieval < ?";
    }
}
