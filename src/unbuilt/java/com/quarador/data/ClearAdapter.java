/*
 * Room shared statement that deletes rows from the automatically table whose add_deadline equals
 * the single bound argument.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class ClearAdapter extends SharedSQLiteStatement {
    public ClearAdapter(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM automatically WHERE add_deadline = ?";
    }
}
