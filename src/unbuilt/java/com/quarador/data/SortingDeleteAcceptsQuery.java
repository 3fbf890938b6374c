/*
 * Room shared statement deleting each sorting row whose accepts equals the bound value. It is
 * compiled once and reused between acquire and release.
 */
package com.quarador.data;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class SortingDeleteAcceptsQuery extends SharedSQLiteStatement {
    public SortingDeleteAcceptsQuery(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sorting WHERE accepts = ?";
    }
}
