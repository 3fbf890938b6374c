/*
 * Room shared statement deleting automatically rows that have attributes = 1 and an
 * accounts_retrieval below the bound value. For example, bound 500 removes a flagged row at 499
 * but keeps one at 500.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class AutomaticallyDeleteByAttributesAndRetrieval extends SharedSQLiteStatement {
    public AutomaticallyDeleteByAttributesAndRetrieval(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM automatically WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
