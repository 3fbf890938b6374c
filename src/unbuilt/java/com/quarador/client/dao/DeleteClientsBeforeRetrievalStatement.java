/*
 * A reusable Room statement deleting clients whose accounts_retrieval is below the bound value;
 * with 100 bound, a row at 99 goes but one at 100 stays.
 */
package com.quarador.client.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteClientsBeforeRetrievalStatement extends SharedSQLiteStatement {
    public DeleteClientsBeforeRetrievalStatement(final QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM client WHERE accounts_retrieval < ?";
    }
}
