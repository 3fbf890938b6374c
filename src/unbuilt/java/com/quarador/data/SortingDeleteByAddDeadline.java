/*
 * Room shared statement deleting sorting rows whose add_deadline equals the bound value. Because =
 * never matches NULL, rows with a null add_deadline are kept.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class SortingDeleteByAddDeadline extends SharedSQLiteStatement {
    public SortingDeleteByAddDeadline(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sorting WHERE add_deadline = ?";
    }
}
