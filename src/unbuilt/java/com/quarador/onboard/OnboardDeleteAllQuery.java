/*
 * Holds Room's reusable statement that empties the onboard table; createQuery supplies its SQL,
 * which takes no bound parameters.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteAllQuery extends SharedSQLiteStatement {
    public OnboardDeleteAllQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM onboard";
    }
}
