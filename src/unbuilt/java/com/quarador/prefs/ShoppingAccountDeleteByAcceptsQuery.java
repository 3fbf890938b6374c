/*
 * Shared Room statement that deletes the shopping_account row whose accepts key equals the one
 * bound value.
 */
package com.quarador.prefs;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteByAcceptsQuery extends SharedSQLiteStatement {
    public ShoppingAccountDeleteByAcceptsQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shopping_account WHERE accepts = ?";
    }
}
