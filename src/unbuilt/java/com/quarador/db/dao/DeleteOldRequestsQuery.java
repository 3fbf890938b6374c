package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteOldRequestsQuery extends SharedSQLiteStatement {
    public DeleteOldRequestsQuery(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Removes request rows that have attributes set and an accounts_retrieval below the bound
        // value. Rows with attributes 0 are kept.
        return "DELETE FROM request WHERE attributes = 1 AND accounts_retrieval < ?";
    }
}
