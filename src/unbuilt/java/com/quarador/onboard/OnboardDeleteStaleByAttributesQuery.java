/*
 * Supplies a reusable Room statement deleting flagged onboard rows that are older than a bound
 * accounts_retrieval.
 */
package com.quarador.onboard;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class OnboardDeleteStaleByAttributesQuery extends SharedSQLiteStatement {
    public OnboardDeleteStaleByAttributesQuery(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final String createQuery() {
        // The adapters store attributes as 1 for true, so only rows flagged true and strictly
        // older than the bound value are removed.
        return "DELETE FROM onboard WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
