/*
 * Room insertion adapter that writes a SortingEntity into the sorting table. Any existing row that
 * conflicts on a constraint is deleted and replaced. bind fills the five placeholders in column
 * order.
 */
package com.quarador.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sorting.SortingEntity;

public final class SortingInsertOrReplace extends EntityInsertionAdapter<SortingEntity> {
    public SortingInsertOrReplace(QuaraDorDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL, while any other value, such as 9, is stored as 9.
        return "INSERT OR REPLACE INTO `sorting` (`accepts`,`renamed`,`accounts_retrieval`,`soundtrack`,`add_deadline`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SortingEntity value) {
        statement.bindLong(1, value.accepts);
        statement.bindLong(2, value.renamed);
        statement.bindLong(3, value.accountsRetrieval);
        // soundtrack is stored as 1 for true and 0 for false. Only addDeadline can be null, and it
        // is sent to bindNull.
        statement.bindLong(4, value.soundtrack ? 1 : 0);
        String str = value.addDeadline;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
    }
}
