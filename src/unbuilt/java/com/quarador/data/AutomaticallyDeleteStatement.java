/*
 * Room shared statement that deletes `automatically` rows whose `accepts` column equals the value
 * a caller binds to placeholder 1.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class AutomaticallyDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM automatically WHERE accepts = ?";
    }

    public AutomaticallyDeleteStatement(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }
}
