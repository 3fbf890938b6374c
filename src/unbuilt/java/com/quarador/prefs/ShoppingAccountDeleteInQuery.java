/*
 * Shared Room statement that deletes shopping_account rows whose accounts_retrieval equals the
 * bound value, because its IN list has only one placeholder.
 */
package com.quarador.prefs;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteInQuery extends SharedSQLiteStatement {
    public ShoppingAccountDeleteInQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shopping_account WHERE accounts_retrieval IN (?)";
    }
}
