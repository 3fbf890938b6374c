/*
 * Holds a reusable Room statement that removes every row from the request table and takes no bound
 * arguments.
 */
package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteAllRequests extends SharedSQLiteStatement {
    public DeleteAllRequests(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM request";
    }
}
