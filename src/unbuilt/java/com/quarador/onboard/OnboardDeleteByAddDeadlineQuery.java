/*
 * Supplies a reusable Room statement deleting onboard rows whose add_deadline equals the bound
 * value; a bound SQL NULL matches no row, since = never matches NULL.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteByAddDeadlineQuery extends SharedSQLiteStatement {
    public OnboardDeleteByAddDeadlineQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM onboard WHERE add_deadline = ?";
    }
}
