/*
 * A reusable Room statement deleting client rows whose accounts_retrieval is in a list of one
 * placeholder, so each execution matches exactly one bound value.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteClientsByRetrievalStatement extends SharedSQLiteStatement {
    public DeleteClientsByRetrievalStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client WHERE accounts_retrieval IN (?)";
    }
}
