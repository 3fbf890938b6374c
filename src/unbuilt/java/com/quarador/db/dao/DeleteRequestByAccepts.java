/*
 * Reusable Room statement that deletes request rows whose accepts column equals the one value
 * bound to its placeholder.
 */
package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteRequestByAccepts extends SharedSQLiteStatement {
    public DeleteRequestByAccepts(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM request WHERE accepts = ?";
    }
}
