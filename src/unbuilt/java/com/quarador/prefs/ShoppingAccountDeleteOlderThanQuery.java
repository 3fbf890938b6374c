/*
 * Shared Room statement used by ShoppingAccountDao.deleteOlderThan to delete rows whose
 * accounts_retrieval is strictly less than the bound value.
 */
package com.quarador.prefs;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteOlderThanQuery extends SharedSQLiteStatement {
    public ShoppingAccountDeleteOlderThanQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shopping_account WHERE accounts_retrieval < ?";
    }
}
