/*
 * Shared Room statement that deletes shopping_account rows whose add_deadline text exactly equals
 * the bound value; a NULL deadline never matches.
 */
package com.quarador.prefs;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteByDeadlineQuery extends SharedSQLiteStatement {
    public ShoppingAccountDeleteByDeadlineQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shopping_account WHERE add_deadline = ?";
    }
}
