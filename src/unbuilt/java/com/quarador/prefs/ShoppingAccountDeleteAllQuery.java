/*
 * Shared Room statement that deletes every shopping_account row; ShoppingAccountDao.deleteAll
 * acquires it and releases it around a single transaction.
 */
package com.quarador.prefs;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteAllQuery extends SharedSQLiteStatement {
    public ShoppingAccountDeleteAllQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shopping_account";
    }
}
