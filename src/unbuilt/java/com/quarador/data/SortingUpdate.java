/*
 * Room update adapter that rewrites all five columns of the sorting row whose accepts matches the
 * given SortingEntity. accepts is bound both as a SET value and as the WHERE key, so the key is
 * written back unchanged.
 */
package com.quarador.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sorting.SortingEntity;

public final class SortingUpdate extends EntityDeletionOrUpdateAdapter<SortingEntity> {
    public SortingUpdate(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, raising
        // an error.
        return "UPDATE OR ABORT `sorting` SET `accepts` = ?,`renamed` = ?,`accounts_retrieval` = ?,`soundtrack` = ?,`add_deadline` = ? WHERE `accepts` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SortingEntity value) {
        statement.bindLong(1, value.accepts);
        statement.bindLong(2, value.renamed);
        statement.bindLong(3, value.accountsRetrieval);
        // soundtrack is stored as 1 or 0, and a null addDeadline is stored as NULL.
        statement.bindLong(4, value.soundtrack ? 1 : 0);
        String str = value.addDeadline;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
        // Parameter 6 is the WHERE key. With no matching row nothing changes and handle reports 0
        // rows.
        statement.bindLong(6, value.accepts);
    }
}
