/*
 * Supplies a reusable Room statement that deletes onboard rows whose accepts equals the single
 * value bound at parameter 1.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteByAcceptsQuery extends SharedSQLiteStatement {
    public OnboardDeleteByAcceptsQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM onboard WHERE accepts = ?";
    }
}
