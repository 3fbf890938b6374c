/*
 * Supplies a reusable Room statement deleting onboard rows whose accounts_retrieval is in a list;
 * the list has one placeholder, so it matches one bound value.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteByAccountsRetrievalInQuery extends SharedSQLiteStatement {
    public OnboardDeleteByAccountsRetrievalInQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM onboard WHERE accounts_retrieval IN (?)";
    }
}
