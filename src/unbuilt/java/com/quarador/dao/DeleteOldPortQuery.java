/*
 * Deletes port rows whose attributes flag is 1 and whose accounts_retrieval is below the single
 * bound value.
 */
package com.quarador.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteOldPortQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM port WHERE attributes = 1 AND accounts_retrieval < ?";
    }

    public DeleteOldPortQuery(QuaraDorDb_Impl database) {
        super(database);
    }
}
